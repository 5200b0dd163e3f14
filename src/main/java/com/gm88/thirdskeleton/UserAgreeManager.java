/*
 * Holds one process-wide AgreeCallback in a static field; setAgreeCallback replaces any earlier
 * one, and getAgreeCallback returns null until one is set.
 */
package com.gm88.thirdskeleton;

import android.app.Activity;

public class UserAgreeManager {


    private static AgreeCallback agreeCallback;

    public static AgreeCallback getAgreeCallback() {
        return agreeCallback;
    }

    public static void setAgreeCallback(AgreeCallback agreeCallback) {
        UserAgreeManager.agreeCallback = agreeCallback;
    }


    public interface AgreeCallback{
        public void onAgreed(Activity activity);
    }
}
