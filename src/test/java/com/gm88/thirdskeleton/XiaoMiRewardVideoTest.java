/*
 * Tests XiaoMiRewardVideo with MiMo classes whose showAd fires every interaction callback at once.
 * Each test resets the singleton and runs init, then onCreate; MMAdRewardVideo.load needs both SDK
 * init success and onCreate before it hands out an ad. A reward reports 701 with status 1 and the
 * extra; a show with no ad reports 702 with status -2.
 */
package com.gm88.thirdskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gm88.gmcore.SDKUserInfo;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

public class XiaoMiRewardVideoTest extends ChannelTestBase {

    private XiaoMiRewardVideo video;

    @Before
    public void newVideo() {
        // Cleared so each test starts from a new instance, not one a previous test loaded ads
        // into.
        XiaoMiRewardVideo.mInstance = null;
        video = XiaoMiRewardVideo.getInstance();
        video.init(activity);
        video.onCreate();
    }

    @Test
    public void rewardReports701WithExtraAndReloadsAfterClose() throws Exception {
        assertTrue(video.isInitSuc());
        video.preLoadAd(activity);
        video.showAd("lvl3", activity);
        video.showAd("lvl4", activity);
        // Reflection is needed because MiMoNewSdk has no setter; the flag stays false until
        // MiMoNewSdk.init runs again.
        Field init = MiMoNewSdk.class.getDeclaredField("initSuccess");
        init.setAccessible(true);
        init.set(null, false);
        video.showAd("lvl5", activity);
        video.showAd("lvl6", activity);
        assertEquals(Arrays.asList("701 {\"status\":\"1\",\"extra\":\"lvl3\"}",
                "701 {\"status\":\"1\",\"extra\":\"lvl4\"}",
                "701 {\"status\":\"1\",\"extra\":\"lvl5\"}",
                "702 {\"status\":\"-2\",\"extra\":\"lvl6\"}"), calls);
    }

    @Test
    public void showWithoutAdReports702AndLoadsOne() {
        video.showAd("lvl3", activity);
        video.showAd("lvl4", activity);
        assertEquals(Arrays.asList("702 {\"status\":\"-2\",\"extra\":\"lvl3\"}",
                "701 {\"status\":\"1\",\"extra\":\"lvl4\"}"), calls);
    }

    @Test
    public void adUserIdIsLoggedInUidElseNull() throws Exception {
        // With no user, the config's userId is expected to be the text "null", not a null
        // reference.
        SDKUser.getInstance().setUserInfo(null);
        video.preLoadAd(activity);
        assertEquals("null", loadedAd().getConfig().userId);

        SDKUserInfo user = new SDKUserInfo();
        user.setUid("xm_42");
        SDKUser.getInstance().setUserInfo(user);
        video.preLoadAd(activity);
        assertEquals("xm_42", loadedAd().getConfig().userId);
    }

    private MMRewardVideoAd loadedAd() throws Exception {
        Field ad = XiaoMiRewardVideo.class.getDeclaredField("mmRewardVideoAd");
        ad.setAccessible(true);
        return (MMRewardVideoAd) ad.get(video);
    }
}
