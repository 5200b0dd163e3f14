/*
 * Holds the game's Activity and callback in static fields that init sets and a later init
 * replaces. The lazily built instance only adds getUserId, which reads SDKUser's current user.
 * makeCallBack and getApplication dereference those fields, so init must come first. makeCallBack
 * logs, then runs the callback on the calling thread.
 */
package com.gm88.thirdskeleton;

import android.app.Activity;
import android.app.Application;

import com.gm88.gmcore.SDKUserInfo;
import com.gm88.gmutils.SDKLog;

/**
 * Entry point for the game: init() takes the game's Activity and its callback, and every result
 * of the channel reaches that callback through makeCallBack(code, msg).
 */
public class SDKCentral {

    private static final String TAG = SDKCentral.class.toString();

    private static SDKCentral mInstance;

    private static Activity mActivity;

    private static CallBack mCallBack;

    public interface CallBack {
        void onCallBack(int code, String msg);
    }

    public static void init(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    public static SDKCentral getInstance() {
        if (mInstance == null) {
            mInstance = new SDKCentral();
        }
        return mInstance;
    }

    public static Activity getActivity() {
        return mActivity;
    }

    public static Application getApplication() {
        return mActivity.getApplication();
    }

    public static void makeCallBack(int code, String msg) {
        SDKLog.d(TAG, "callback " + code + " " + msg);
        mCallBack.onCallBack(code, msg);
    }

    /**
     * @return the uid of the logged-in user, or null when there is none
     */
    public String getUserId() {
        // Reads whatever user SDKUser holds, so it follows the last login, logout or setUserInfo.
        SDKUserInfo userInfo = SDKUser.getInstance().getUserInfo();
        return userInfo == null ? null : userInfo.getUid();
    }
}
