/*
 * Drives SDKUser's login flow against a GameServer on the configured API port and checks the
 * callbacks and the stored user for these cases: success, logout, channel error codes, server
 * refusal, a banned uid, no server, and the hooks that should stay silent.
 */
package com.gm88.thirdskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.sdkhelper.BannedActivity;
import com.gm88.gmcore.SDKUserInfo;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class LoginTest extends ChannelTestBase {

    private GameServer server;

    @After
    public void stopServer() {
        // Stopping frees the port; otherwise the next test's GameServer could not bind to it.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void loginReports200WithDownUrlAndKeepsServerUser() throws Exception {
        server = new GameServer(apiPort());
        login("42", "sess-42", 0);

        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).matches("200 http://127\\.0\\.0\\.1:\\d+/download/1001\\.apk"));
        assertTrue(SDKUser.getInstance().isLogin());
        SDKUserInfo user = SDKUser.getInstance().getUserInfo();
        assertEquals("xm_42", user.getUid());
        assertEquals("sid_42", user.getSeesionId());
        assertEquals("player_42", user.getUserName());
        assertEquals(36, user.getToken().length());
        assertEquals("sess-42", user.getAccessToken());
    }

    @Test
    public void logoutReports300AndClearsUser() throws Exception {
        server = new GameServer(apiPort());
        login("42", "sess-42", 0);
        calls.clear();

        SDKUser.getInstance().logout();

        assertEquals(Collections.singletonList("300 退出登录成功"), calls);
        assertFalse(SDKUser.getInstance().isLogin());
        assertNull(SDKUser.getInstance().getUserInfo());
    }

    @Test
    public void xiaomiResultCodes() throws Exception {
        // No server is started, so each case must be settled from miLogin's code alone: -12
        // expects 202, a missing uid makes miLogin send -102 and expects 201, and -18006 expects
        // no callback at all.
        login("42", "s", -12);
        assertEquals(Collections.singletonList("202 取消登录"), calls);
        login(null, null, 0);
        assertEquals(Collections.singletonList("201 登陆验证失败"), calls);
        login("42", "s", -18006);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void serverRefusalReports201AndBannedUidOpensBannedScreen() throws Exception {
        server = new GameServer(apiPort(), "666");
        // An empty session makes the server answer errorno 1; that must give 201 and start no
        // banned screen.
        login("7", "", 0);
        assertEquals(Collections.singletonList("201 登陆验证失败"), calls);
        assertFalse(SDKUser.getInstance().isLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A banned uid gets errorno 3 with errortext. The callback is still 201, and
        // BannedActivity must also start, showing that errortext as its message.
        login("666", "s", 0);
        assertEquals(Collections.singletonList("201 登陆验证失败"), calls);
        Intent banned = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannedActivity.class.getName(), banned.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(BannedActivity.class, banned).setup().get()
                .findViewById(android.R.id.content);
        assertEquals("account 666 is banned", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void noServerReports201Exception() throws Exception {
        // With no GameServer listening, the request fails and HttpInvoker delivers "". The
        // expected callback is 201 with the exception message, not the verification-failure one.
        login("42", "s", 0);
        assertEquals(Collections.singletonList("201 登陆验证异常"), calls);
        assertFalse(SDKUser.getInstance().isLogin());
    }

    @Test
    public void channelNoOpsRunAfterStart() {
        SDKUser user = SDKUser.getInstance();
        user.loginSwitch();
        user.showUserCenter();
        user.showToolBar();
        user.hideToolBar();
        user.registRealName();
        user.antiAddiction();
        user.bindVisitor();
        user.showAd("1", "");
        user.showShare("", "");
        user.creatRole();
        user.overBeginnerGuide();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
    }
}
