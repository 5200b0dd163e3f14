/*
 * Before each test, a fresh Robolectric Activity is built and SDKCentral is re-initialised against
 * the calls list. login sets the system properties that MiCommplatform.miLogin reads, starts
 * SDKUser's login, and pumps the main looper so callbacks posted from HttpInvoker's threads get
 * delivered.
 */
package com.gm88.thirdskeleton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gm88.gmcore.SDKConfigManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts SDKCentral as a game does, with a callback that records "code msg" for each result.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestBase {

    protected final List<String> calls = new ArrayList<>();
    protected Activity activity;

    @Before
    public void startChannel() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKCentral.init(activity, (code, msg) -> calls.add(code + " " + msg));
    }

    /** The port of the configured API URL, where the stand-in game server listens. */
    protected int apiPort() {
        return URI.create(SDKConfigManager.getInstance(activity).getApiUrl()).getPort();
    }

    /** Signs in through the Xiaomi stand-in and waits until the game hears back (or 10 s pass). */
    protected void login(String uid, String session, int code) throws InterruptedException {
        setProperty("xiaomi.uid", uid);
        setProperty("xiaomi.session", session);
        // Always set, because miLogin reads a missing code as 0 and a value left by an earlier
        // test would otherwise linger.
        System.setProperty("xiaomi.login.code", String.valueOf(code));
        calls.clear();
        SDKUser.getInstance().login();
        long end = System.currentTimeMillis() + 10000;
        // Polls only for code 0, every 10 ms, until a callback lands or 10 s pass; other codes
        // skip straight to the final idle.
        while (calls.isEmpty() && System.currentTimeMillis() < end && code == 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setProperty(String key, String value) {
        // Clearing on null keeps an earlier test's uid or session from being reused.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
