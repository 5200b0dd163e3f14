/*
 * Lazily created singleton with no state that launches BannedActivity from the caller's Activity.
 * It puts the message under BannedActivity's own key, so the sender and the reader always use the
 * same name.
 */
package com.example.sdkhelper;

import android.app.Activity;
import android.content.Intent;

public class GMHelper {

    private static GMHelper mInstance;

    public static GMHelper getInstance() {
        if (mInstance == null) {
            mInstance = new GMHelper();
        }
        return mInstance;
    }

    /**
     * Opens the banned screen over the given Activity, showing msg.
     */
    public void openBannedActivity(Activity activity, String msg) {
        Intent intent = new Intent(activity, BannedActivity.class);
        intent.putExtra(BannedActivity.EXTRA_MSG, msg);
        // Starting from the given Activity places the banned screen on that Activity's task.
        activity.startActivity(intent);
    }
}
