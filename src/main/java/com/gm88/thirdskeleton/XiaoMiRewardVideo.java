/*
 * Loads and shows rewarded video ads through the mediation SDK and reports the results to the game
 * through SDKCentral.makeCallBack. init() starts the SDK and sets initSuc on success. preLoadAd()
 * requests an ad with a fixed config, and the load listener built in the constructor keeps the
 * loaded ad in mmRewardVideoAd. showAd() hands that ad out once, sends 701 with the caller's extra
 * when the reward fires and preloads again when the ad closes; with no ad ready it sends 702 and
 * preloads at once.
 */
package com.gm88.thirdskeleton;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.gm88.thirdskeleton.ad.RewardVideoAdViewModel;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMiRewardVideo {



    /**
     * Double-checked lazy singleton; volatile makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static volatile XiaoMiRewardVideo mInstance = null;
    private MMAdRewardVideo mAdRewardVideo;
    private String TAG ;

    private RewardVideoAdViewModel mViewModel;

    /**
     * Holds the last extra passed to showAd; onAdReward reads this field, so a later showAd call
     * changes what a pending reward reports.
     */
    String extra= "";

    /**
     * Set to true only by init's success callback and never reset here.
     */
    private boolean initSuc;

    private final String XmAppid ="YOUR_XIAOMI_APP_ID"; //小米 游戏 appID
    private final String XmAdid="YOUR_XIAOMI_AD_ID"; //小米广告id

    private MMRewardVideoAd mmRewardVideoAd;


    public boolean isInitSuc() {
        return initSuc;
    }

    public void setInitSuc(boolean initSuc) {
        this.initSuc = initSuc;
    }

    public RewardVideoAdViewModel getmViewModel() {
        return mViewModel;
    }

    public void setmViewModel(RewardVideoAdViewModel mViewModel) {
        this.mViewModel = mViewModel;
    }

    public XiaoMiRewardVideo() {
        // Builds the loader from the application context, so SDKCentral.getApplication() must be
        // set before the first getInstance().
        mAdRewardVideo = new MMAdRewardVideo(SDKCentral.getApplication(), XmAdid);
        TAG ="RewardVideo";
        // One listener, created here and reused for every load that preLoadAd starts.
        mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                if(ad !=null){
                    Log.d(TAG,"请求广告成功");
                    // Replaced on each successful load; showAd clears it when it shows it, so
                    // each ad is shown once.
                    mmRewardVideoAd = ad;
                }else{
                    Log.d(TAG,"ad == null");
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                // Load failures are only logged; mmRewardVideoAd is left as it was, so showAd
                // reports 702 if it is null.
                Log.d(TAG,"errorCode="+error.errorCode+"errorMessage="+error.errorMessage);
            }
        };
    }

    public static XiaoMiRewardVideo getInstance() {
        if (mInstance == null) {
            synchronized (XiaoMiRewardVideo.class) {
                if (mInstance == null) {
                    mInstance = new XiaoMiRewardVideo();
                }
            }
        }
        return mInstance;
    }

    public void onCreate() {
        mAdRewardVideo.onCreate();
    }

    public void init(Context context){
        // Completion is reported through the listener; initSuc stays false until onSuccess runs,
        // and onFailed only logs.
        MiMoNewSdk.init(context ,XmAppid ,"全民学霸",new MIMOAdSdkConfig.Builder()
                .build()
        ,new IMediationConfigInitListener(){
            @Override
            public void onSuccess() {
                Log.d(TAG,"mediation config init success");
                  setInitSuc(true);
            }

            @Override
            public void onFailed(int i) {
                Log.d(TAG,"mediation config init failed");
            }
        });
    }

    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener;


   /**
    * Each call starts a new asynchronous load whose ad reaches mmRewardVideoAd only through
    * mRewardVideoAdListener, so a showAd right after this still sees the old value.
    */
   public void preLoadAd(final Activity activity){

       MMAdConfig mmAdConfig = new MMAdConfig();
       mmAdConfig.supportDeeplink = true;
       mmAdConfig.imageHeight =1920;
       mmAdConfig.imageWidth = 1080;
       mmAdConfig.viewWidth = 1080;
       mmAdConfig.viewHeight = 1920;
       mmAdConfig.rewardCount = 1;
       mmAdConfig.rewardName = "金币";
       // With no user id the literal string "null" is sent, not a Java null.
       if(SDKCentral.getInstance().getUserId()!=null){
           mmAdConfig.userId = SDKCentral.getInstance().getUserId();
           Log.d(TAG,"userId="+SDKCentral.getInstance().getUserId());
       }else{
           mmAdConfig.userId = "null";
       }
       mmAdConfig.setRewardVideoActivity(activity);//Activity
       mAdRewardVideo.load(mmAdConfig, mRewardVideoAdListener);
   }

    public void showAd(String extra,final Activity activity){
        // Stored first so that both the 701 reward payload and the 702 no-ad payload carry it.
        this.extra=extra;

        if(mmRewardVideoAd !=null){
            // A new listener is attached for each show, capturing this call's activity for the
            // reload in onAdClosed.
            mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    Log.d(TAG,"onAdVideoComplete ");
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                }

                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                    Log.e(TAG,"onAdError:"+error.errorCode+"errorMessage="+error.errorMessage);

                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {

                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                      // Reloads after every close, rewarded or not, so the next showAd can find an
                      // ad.
                      preLoadAd(activity);
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    // For extra "lvl3" this builds {"status":"1","extra":"lvl3"} and sends it with
                    // code 701.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("status","1");
                        jsonObject.put("extra",XiaoMiRewardVideo.this.extra);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG,"onAdReward "+jsonObject.toString());
                    SDKCentral.makeCallBack(701,jsonObject.toString());
                }
            });
            // Copying to a local lets the field be null while the copy plays, so a second showAd
            // during playback takes the 702 branch.
            MMRewardVideoAd ad = mmRewardVideoAd;
            mmRewardVideoAd = null;
            ad.showAd(activity);
        }else{
            // With no ad ready, status "-2" and the same extra go out as 702, then a load starts
            // for the next attempt.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status","-2");
                jsonObject.put("extra",extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(TAG,"doAdShowDoneonAdFailed"+jsonObject.toString());
            SDKCentral.makeCallBack(702,jsonObject.toString());
            preLoadAd(activity);
        }
    }





}
