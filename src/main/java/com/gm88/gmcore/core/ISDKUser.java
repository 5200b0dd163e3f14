/*
 * Apart from isLogin and getUserInfo, every method returns void, so the outcome of a login, logout
 * or other call has to reach the game some other way; the tests watch SDKCentral's callback for
 * it.
 */
package com.gm88.gmcore.core;

import com.gm88.gmcore.SDKUserInfo;

/**
 * What a channel's user module offers the game.
 */
public interface ISDKUser {

    void login();

    void logout();

    void loginSwitch();

    boolean isLogin();

    void showUserCenter();

    SDKUserInfo getUserInfo();

    void setUserInfo(SDKUserInfo userInfo);

    void registRealName();

    void antiAddiction();

    void bindVisitor();

    void showAd(String id, String adInfo);

    void showShare(String link, String matter);

    void showToolBar();

    void hideToolBar();

    void creatRole();

    void overBeginnerGuide();

    void loginVerify();
}
