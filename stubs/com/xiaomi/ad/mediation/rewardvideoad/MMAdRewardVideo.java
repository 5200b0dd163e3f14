/*
 * Stand-in for Xiaomi's MiMo ad SDK, not the real SDK: loads a rewarded video ad once the SDK is
 * initialised and onCreate() has run; the ad carries the request's config.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdRewardVideo {

    private final String adId;
    private boolean created;

    public interface RewardVideoAdListener {

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
        created = true;
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (!created || !MiMoNewSdk.isInitSuccess()) {
            listener.onRewardVideoAdLoadError(new MMAdError(-1, adId + ": no init or onCreate()"));
            return;
        }
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config));
    }
}
