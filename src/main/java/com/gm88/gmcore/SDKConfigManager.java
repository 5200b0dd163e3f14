/*
 * Loads sdk_config.properties from the app's assets into a Properties object on the first
 * getInstance call and serves three string settings from it. Later calls reuse that instance and
 * ignore their Context. If the file can't be read, the error is only logged and every getter then
 * returns null, just as a getter does for any key the file lacks.
 */
package com.gm88.gmcore;

import android.content.Context;

import com.gm88.gmutils.SDKLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings, read once from assets/sdk_config.properties.
 */
public class SDKConfigManager {

    private static final String TAG = SDKConfigManager.class.toString();

    private static SDKConfigManager mInstance;

    private final Properties mConfig = new Properties();

    private SDKConfigManager(Context context) {
        try (InputStream in = context.getAssets().open("sdk_config.properties")) {
            mConfig.load(in);
        } catch (IOException e) {
            SDKLog.e(TAG, "sdk_config.properties not readable", e);
        }
    }

    public static SDKConfigManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SDKConfigManager(context);
        }
        return mInstance;
    }

    public String getApiUrl() {
        return mConfig.getProperty("api_url");
    }

    public String getAppId() {
        return mConfig.getProperty("app_id");
    }

    public String getChannelId() {
        return mConfig.getProperty("channel_id");
    }
}
