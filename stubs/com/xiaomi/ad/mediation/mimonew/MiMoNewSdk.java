/*
 * Stand-in for Xiaomi's MiMo ad SDK, not the real SDK: init succeeds for a non-empty app id, and
 * ads load only after that.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    private static boolean initSuccess;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        initSuccess = appId != null && !appId.isEmpty();
        if (initSuccess) {
            listener.onSuccess();
        } else {
            listener.onFailed(-1);
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}
