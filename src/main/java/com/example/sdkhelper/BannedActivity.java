/*
 * Builds its whole screen from one TextView showing the EXTRA_MSG string of the starting Intent,
 * which GMHelper.openBannedActivity sets; if that extra is absent, getStringExtra gives null and
 * the view shows no text.
 */
package com.example.sdkhelper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Tells a banned player why: shows the message it was started with.
 */
public class BannedActivity extends Activity {

    public static final String EXTRA_MSG = "msg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra(EXTRA_MSG));
        setContentView(textView);
    }
}
