package com.garrilix.common.bean.walk;

/**
 * The server's Alipay sign-in request: the auth string the Alipay SDK is started with.
 */
public class ZfbAuthBean {
    private String auth_str;

    public String getAuth_str() {
        return auth_str;
    }
}
