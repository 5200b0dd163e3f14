/*
 * Walks through a game's use of the SDK and asserts nothing, printing each callback and the
 * resulting user. It starts a GameServer on the API port, inits SDKCentral, signs in and waits,
 * then initialises the reward video, runs onCreate, preloads and shows one ad, logs out and stops
 * the server. The account and ad extra come from -D system properties.
 */
package com.gm88.thirdskeleton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gm88.gmcore.SDKConfigManager;
import com.gm88.gmcore.SDKUserInfo;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/**
 * The game's part, run under Robolectric:
 * mvn -B test -Dtest=XiaomiChannelExample -Dxiaomi.uid=42 -Dxiaomi.session=abc -Dextra=lvl3
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiChannelExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameServer server = new GameServer(
                URI.create(SDKConfigManager.getInstance(activity).getApiUrl()).getPort());
        // A one-element array lets the lambda count callbacks; a local int could not be changed
        // inside it.
        final int[] received = {0};
        SDKCentral.init(activity, (code, msg) -> {
            System.out.println("callback " + code + " " + msg);
            received[0]++;
        });

        SDKUser.getInstance().login();
        // Up to 1000 rounds of idle plus a 10 ms sleep, about 10 s, ending at the first callback
        // of any code.
        for (int i = 0; i < 1000 && received[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("isLogin " + SDKUser.getInstance().isLogin());
        SDKUserInfo user = SDKUser.getInstance().getUserInfo();
        if (user != null) {
            System.out.println("user uid=" + user.getUid() + " sid=" + user.getSeesionId() + " nickname="
                    + user.getUserName() + " token=" + user.getToken() + " session=" + user.getAccessToken());
        }

        XiaoMiRewardVideo video = XiaoMiRewardVideo.getInstance();
        video.init(activity);
        System.out.println("ad init " + video.isInitSuc());
        video.onCreate();
        video.preLoadAd(activity);
        // The extra defaults to "" when -Dextra is not given.
        video.showAd(System.getProperty("extra", ""), activity);

        SDKUser.getInstance().logout();
        server.stop();
    }
}
