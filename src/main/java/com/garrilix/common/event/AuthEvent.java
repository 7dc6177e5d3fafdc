package com.garrilix.common.event;

/**
 * What a successful Alipay authorization gives: the user's ids and the auth code.
 */
public class AuthEvent {
    private String userId;
    private String alipayOpenId;
    private String authCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public void setAlipayOpenId(String alipayOpenId) {
        this.alipayOpenId = alipayOpenId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
