/*
 * Plain mutable holder of five independent strings, each null until its setter runs, with no
 * checks. One instance stands for the current user, and SDKCentral.getUserId reads its uid.
 */
package com.gm88.gmcore;

/**
 * The logged-in user: the server's uid, sid, token and nickname, and the channel's session as
 * access token.
 */
public class SDKUserInfo {

    private String uid;
    /**
     * In LoginTest this equals the channel session given at sign-in, "sess-42", not a value from
     * the server.
     */
    private String accessToken;
    private String seesionId;
    private String token;
    private String userName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSeesionId() {
        return seesionId;
    }

    public void setSeesionId(String seesionId) {
        this.seesionId = seesionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
