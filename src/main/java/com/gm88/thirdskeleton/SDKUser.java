/*
 * Implements the ISDKUser login flow on top of MiCommplatform and a game server. login() opens the
 * platform login; on code 0 it stores the returned uid and session id in mUserInfo and calls
 * loginVerify(), which posts them to the configured API URL. A successful verify reply fills
 * mUserInfo with the server's sid, uid, token and nickname and calls getUrl(), whose asynchronous
 * GET gives the final result through SDKCentral.makeCallBack: 200 with down_url, or 201 on
 * failure. mIsLogin and mUserInfo are singleton state written by these callbacks and reset by
 * logout(). Several UI-facing members only log or post an empty Runnable.
 */
package com.gm88.thirdskeleton;

import com.example.sdkhelper.GMHelper;
import com.gm88.gmcore.SDKConfigManager;
import com.gm88.gmcore.SDKUserInfo;
import com.gm88.gmcore.core.ISDKUser;
import com.gm88.gmutils.SDKLog;
import com.gm88.gmutils.UCommUtil;
import com.gm88.gmutils.http.HttpInvoker;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUser implements ISDKUser {

    private static final String TAG = SDKUser.class.toString();

    // singleton
    private static SDKUser mInstance;

    // basic user info
    private SDKUserInfo mUserInfo = null;

    // is logined or not
    private boolean mIsLogin = false;

    /**
     * Private so that instances come only from getInstance().
     */
    private SDKUser() {
    }

    /**
     * instance
     *
     * @return SDKUser
     */
    public static SDKUser getInstance() {
        // Created on the first call and returned unchanged afterwards.
        if (mInstance == null) {
            mInstance = new SDKUser();
        }
        return mInstance;
    }

    /**
     * login
     */
    @Override
    public void login() {
        // The platform calls finishLoginProcess with a result code, and only code 0 goes on to
        // server verification; the success callback to the game comes later, from getUrl.
        MiCommplatform.getInstance().miLogin(SDKCentral.getActivity(), new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                switch (code) {
                    case 0:
                        //登录成功
                        String uid = info.getUid();
                        // The session id is stored as the access token, which loginVerify reads
                        // back through getUserInfo().
                        String sessionId = info.getSessionId();
                        SDKLog.d(TAG, " uid: " + uid);
                        // An existing SDKUserInfo, such as one passed to setUserInfo, is kept, and
                        // only its uid and token are overwritten.
                        if (mUserInfo == null) {
                            mUserInfo = new SDKUserInfo();
                        }
                        mUserInfo.setUid(uid);
                        mUserInfo.setAccessToken(sessionId);
                        // 游戏服务器验证
                        loginVerify();
                        break;
                    // This code returns with no callback at all, so the game is told nothing for
                    // it.
                    case -18006:
                        // 不回调
                        break;
                    case -12:
                        //登录取消
                        SDKCentral.makeCallBack(202, "取消登录");
                        break;
                    // This code and any code not listed above report 201, the same code used when
                    // server verification fails.
                    case -102:
                    default:
                        SDKCentral.makeCallBack(201, "登陆验证失败");
                        break;
                }
            }
        });
    }

    /**
     * 登出
     */
    @Override
    public void logout() {
        SDKLog.d(TAG, "logout... 登出");
        // The user info and login flag are cleared before the 300 callback, so isLogin() already
        // returns false when that callback is made.
        clearUserInfo();
        SDKCentral.makeCallBack(300, "退出登录成功");
    }

    @Override
    public void loginSwitch() {
        SDKLog.d(TAG, "loginSwitch...");
        // Posts an empty Runnable to the UI thread; nothing beyond the log line happens for an
        // account switch.
        SDKCentral.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public boolean isLogin() {
        SDKLog.i(TAG, "xxxx check is login ");
        // Becomes true once a server verify reply has status "true"; getUrl can set it back to
        // false, and logout() clears it.
        return mIsLogin;
    }

    @Override
    public void showUserCenter() {
        SDKLog.d(TAG, "showUserCenter... ");
        SDKCentral.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 用户信息
     *
     * @return SDKUserInfo
     */
    @Override
    public SDKUserInfo getUserInfo() {
        // Null before the first login, after logout(), or after setUserInfo(null).
        return mUserInfo;
    }

    @Override
    public void setUserInfo(SDKUserInfo userInfo) {
        // Stores the given object as is; login() and loginVerify() then write into this instance
        // instead of creating a new one.
        mUserInfo = userInfo;
    }

    private void clearUserInfo() {
        mUserInfo = null;
        mIsLogin = false;
    }

    @Override
    public void registRealName() {
        SDKLog.d(TAG, "registRealName...");
    }

    @Override
    public void antiAddiction() {
        SDKLog.d(TAG, "antiAddiction...");
    }

    @Override
    public void bindVisitor() {
    }

    @Override
    public void showAd(String id, String adInfo) {
    }

    @Override
    public void showShare(String link, String matter) {

    }

    @Override
    public void showToolBar() {
        SDKLog.d(TAG, "showToolBar...");
        SDKCentral.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void hideToolBar() {
        SDKLog.d(TAG, "hideToolBar...");
        SDKCentral.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void creatRole() {
    }

    @Override
    public void overBeginnerGuide() {
    }

    /**
     * 登陆后 登陆验证
     */
    @Override
    public void loginVerify() {
        SDKLog.d(TAG, "loginVerify ... start");

        // Must run after mUserInfo holds the platform uid and session id, because getUserInfo() is
        // dereferenced below without a null check.
        String loginCheckUrl = SDKConfigManager.getInstance(SDKCentral.getActivity()).getApiUrl();
        SDKLog.d(TAG, "loginVerify ... loginCheckUrl : " + loginCheckUrl);
        Map<String, String> params = new HashMap<>();
        params.put("action", "user.login_by_third_token");
        params.put("game_id", SDKConfigManager.getInstance(SDKCentral.getActivity()).getAppId());
        params.put("promote", SDKConfigManager.getInstance(SDKCentral.getActivity()).getChannelId());
        params.put("platformid", "6");
        // The platform credentials are nested as a JSON string in validate_info, e.g.
        // {"uid":"123","session":"abc"}.
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", getUserInfo().getUid());
            jo.put("session", getUserInfo().getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("validate_info", jo.toString());
        UCommUtil.testMapInfo(params);
        SDKLog.d(TAG, "loginVerify url:" + UCommUtil.buildUrl(loginCheckUrl, params));

        //网络连接
        HttpInvoker httpInvoker = new HttpInvoker();
        // The reply arrives in the listener, so mIsLogin and mUserInfo change only after postAsync
        // has returned.
        httpInvoker.postAsync(loginCheckUrl, params, new HttpInvoker.OnResponsetListener() {
            @Override
            public void OnResponse(String result) {

                SDKLog.d(TAG, "vivo login verify 服务器 result：" + result);

                //处理返回结果
                try {
                    JSONObject resultObj = new JSONObject(result);
                    // Only the exact string "true" counts as success; a missing status makes
                    // getString throw, which lands in the catch and reports 201.
                    if (resultObj.getString("status").equals("true")) {
                        SDKLog.d(TAG, "login verify success uid=" + resultObj.getString("uid"));
                        // Set before getUrl finishes, so isLogin() can be true while the game has
                        // not yet received the 200 callback.
                        mIsLogin = true;

                        if (mUserInfo == null) {
                            mUserInfo = new SDKUserInfo();
                        }
                        // The server's values replace the platform uid and session id from
                        // login().
                        mUserInfo.setSeesionId(resultObj.getString("sid"));
                        mUserInfo.setUid(resultObj.getString("uid"));
                        mUserInfo.setToken(resultObj.getString("token"));
                        mUserInfo.setUserName(resultObj.getString("nickname"));
                        // Success reaches the game only when this second request completes; a
                        // missing sid, uid, token or nickname throws before this call, and the
                        // catch resets mIsLogin and reports 201.
                        getUrl(resultObj.getString("token"));

                    } else {
                        SDKLog.e(TAG, "login verify failed...");
                        mIsLogin = false;
                        // The 201 callback goes out before the ban check, so the game is told of
                        // the failure even when the banned screen also opens.
                        SDKCentral.makeCallBack(201, "登陆验证失败");
                        // optString does not throw when errorno is absent; only "3" opens the
                        // banned screen, and a missing errortext then throws into the catch, which
                        // sends a second 201.
                        if (resultObj.optString("errorno").equals("3")) {
                            SDKLog.e(TAG, "封号");
                            final String msg = resultObj.getString("errortext");
                            // Posted so the banned screen is opened on the UI thread whatever
                            // thread delivered the HTTP reply.
                            SDKCentral.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GMHelper.getInstance().openBannedActivity(SDKCentral.getActivity(), msg);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // Covers an unparsable body and any required field missing from the reply.
                    SDKLog.e(TAG, "login verify error JSONException ...", e);
                    mIsLogin = false;
                    SDKCentral.makeCallBack(201, "登陆验证异常");
                }
            }
        });

    }

    /**
     * Second request, sent only after a successful verify and carrying the server token; its reply
     * decides the final login callback.
     */
    private void getUrl(String token) {

        String downUrl = SDKConfigManager.getInstance(SDKCentral.getActivity()).getApiUrl();

        //设置请求参数
        Map<String, String> params = new HashMap<>();
        params.put("action", "game.info");
        params.put("token", token);
        params.put("id", SDKConfigManager.getInstance(SDKCentral.getActivity()).getAppId());
        params.put("sdkversion", "2.0.0");

        //网络连接
        HttpInvoker httpInvoker = new HttpInvoker();
        httpInvoker.getAsync(downUrl, params, new HttpInvoker.OnResponsetListener() {
            @Override
            public void OnResponse(String result) {
                try {
                    SDKLog.d(TAG, "getUrlresult：" + result);
                    //处理返回结果
                    JSONObject resultObj = new JSONObject(result);
                    // Same status rule as in loginVerify; on success the down_url value becomes
                    // the message of the 200 callback.
                    if (resultObj.getString("status").equals("true")) {
                        SDKLog.d(TAG, "login verify success");
                        mIsLogin = true;
                        SDKCentral.makeCallBack(200, resultObj.getString("down_url"));

                    } else {
                        mIsLogin = false;
                        SDKLog.e(TAG, "login verify failed...");
                        SDKCentral.makeCallBack(201, "登陆验证失败");
                    }
                } catch (Exception e) {
                    // Catches Exception rather than only JSONException, so any error thrown in
                    // this listener also ends as a 201.
                    SDKLog.e(TAG, "login verify error...", e);
                    mIsLogin = false;
                    SDKCentral.makeCallBack(201, "登陆验证异常");
                }
            }
        });

    }

}
