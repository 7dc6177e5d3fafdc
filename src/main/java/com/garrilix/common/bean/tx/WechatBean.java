/*
 * Read-only profile filled when the sign-in answer is parsed; with no setters, each field keeps
 * what the parse gave it.
 */
package com.garrilix.common.bean.tx;

/**
 * A WeChat user's profile, as the WeChat sign-in gives it.
 */
public class WechatBean {

    private String unionid;
    private String openid;
    private String nickname;
    private String headimgurl;
    /**
     * sex is a primitive int, so it reads 0 when the profile leaves it out.
     */
    private int sex;
    private String province;
    private String city;

    public String getUnionid() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
