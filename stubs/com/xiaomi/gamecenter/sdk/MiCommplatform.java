/*
 * Stand-in for Xiaomi's game SDK sign-in, not the real SDK. The account and the result come from
 * the system properties xiaomi.uid, xiaomi.session and xiaomi.login.code (default 0): code 0
 * signs in that account, or gives -102 when no uid is set; any other code is passed on with no
 * account.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class MiCommplatform {

    private static MiCommplatform mInstance;

    public static MiCommplatform getInstance() {
        if (mInstance == null) {
            mInstance = new MiCommplatform();
        }
        return mInstance;
    }

    /**
     * Ignores the activity and answers at once; Xiaomi's miLogin shows its sign-in screen over
     * that activity.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String uid = System.getProperty("xiaomi.uid");
        int code = Integer.getInteger("xiaomi.login.code", 0);
        if (code == 0 && (uid == null || uid.isEmpty())) {
            code = -102;
        }
        listener.finishLoginProcess(code,
                code == 0 ? new MiAccountInfo(uid, System.getProperty("xiaomi.session")) : null);
    }
}
