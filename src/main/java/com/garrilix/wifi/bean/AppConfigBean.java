/*
 * Holds the config the server sends at start-up, plus the user's data in UserDataBean, behind
 * getters. No constructor takes values, so each field starts at its default (null, 0 or false)
 * until it is filled from outside the shown methods. Most values are read-only here;
 * red_need_news_num, sytxcs, bind_zfb, rta_is_tx, is_show_zfb_sign_in, is_rta_target, newConfig
 * and UserDataBean's isNew also have setters, so code holding this object can change them after
 * loading, and later readers of the same instance see the change.
 */
package com.garrilix.wifi.bean;

import java.util.List;

/**
 * The app config the server sends at start-up (read by the wifi screens through
 * AgreementConfig.config and by the walk code through AppConfigLoader.cachedConfig): switches,
 * tab list, agreement links, ad and withdraw settings and the user's data.
 */
public class AppConfigBean {
    /**
     * Null until user data is filled in, so callers of getUserData check it before reading uid,
     * gold or money.
     */
    private UserDataBean userData;
    /**
     * Null when no tab list was given; callers treat a null list and an empty list as separate
     * cases.
     */
    private List<TabBean> tabList;
    /**
     * An int code whose values are not defined in this class; it reads 0 by default.
     */
    private int app_status;
    private String app_stop_url;
    /**
     * Read through getKeepAlive, with a get prefix rather than the is prefix the other booleans
     * use.
     */
    private boolean keepAlive;
    /**
     * A String, unlike the other switches here, which are int or boolean.
     */
    private String user_guid_switch;
    private int videoTab;
    /**
     * Switch fields mix types: redSwitch and adSwitch are ints, xjhb_switch and
     * appOpenScreenSwitch are booleans.
     */
    private int redSwitch;
    private int nuser_double_red_packet;
    private int free_wifi_switch;
    private boolean xjhb_switch;
    private boolean appOpenScreenSwitch;
    private String protocolUrl;
    private String privacyUrl;
    private int adSwitch;
    private int toolSwitch;
    private int adHeGui;
    private String splashScreenPicUrl;
    private String yiDunOneClickBusinessId;
    /**
     * These four are passed through as they are: nhtyujm is a boolean, the other three are
     * strings.
     */
    private boolean nhtyujm;
    private String poiuythm;
    private String zxcvbgrew;
    private String mnbvhuiop;
    private int taSdkSwitch;
    private boolean useTestAd;
    private int installZfbStatus;
    /**
     * Has a setter, so the loaded value can be overwritten locally; sytxcs is the same.
     */
    private int red_need_news_num;
    private int sytxcs;
    private int ksptxtc_gban_djs;
    private int ksptxtc_qwcan_djs;
    private boolean bind_zfb;
    private boolean rta_is_tx;
    /**
     * rta_money is a String, so callers parse it before any arithmetic.
     */
    private String rta_money;
    private boolean is_show_zfb_sign_in;
    private boolean is_rta_target;
    private boolean zfb_rta_switch;
    /**
     * Set locally once a config has been loaded; not part of the server's answer.
     */
    private boolean newConfig;
    /** 1 when the home step reward plays a video before its gold. */
    private int stepRewardAdSwitch;

    public UserDataBean getUserData() {
        return userData;
    }

    public List<TabBean> getTabList() {
        return tabList;
    }

    public int getApp_status() {
        return app_status;
    }

    public String getApp_stop_url() {
        return app_stop_url;
    }

    public boolean getKeepAlive() {
        return keepAlive;
    }

    public String getUser_guid_switch() {
        return user_guid_switch;
    }

    public int getVideoTab() {
        return videoTab;
    }

    public int getRedSwitch() {
        return redSwitch;
    }

    public int getNuser_double_red_packet() {
        return nuser_double_red_packet;
    }

    public int getFree_wifi_switch() {
        return free_wifi_switch;
    }

    public boolean isXjhb_switch() {
        return xjhb_switch;
    }

    public boolean isAppOpenScreenSwitch() {
        return appOpenScreenSwitch;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public int getAdSwitch() {
        return adSwitch;
    }

    public int getToolSwitch() {
        return toolSwitch;
    }

    public int getAdHeGui() {
        return adHeGui;
    }

    public String getSplashScreenPicUrl() {
        return splashScreenPicUrl;
    }

    public String getYiDunOneClickBusinessId() {
        return yiDunOneClickBusinessId;
    }

    public boolean isNhtyujm() {
        return nhtyujm;
    }

    public String getPoiuythm() {
        return poiuythm;
    }

    public String getZxcvbgrew() {
        return zxcvbgrew;
    }

    public String getMnbvhuiop() {
        return mnbvhuiop;
    }

    public int getTaSdkSwitch() {
        return taSdkSwitch;
    }

    public int getStepRewardAdSwitch() {
        return stepRewardAdSwitch;
    }

    public boolean isUseTestAd() {
        return useTestAd;
    }

    public int getInstallZfbStatus() {
        return installZfbStatus;
    }

    public int getRed_need_news_num() {
        return red_need_news_num;
    }

    public void setRed_need_news_num(int red_need_news_num) {
        this.red_need_news_num = red_need_news_num;
    }

    public int getSytxcs() {
        return sytxcs;
    }

    public void setSytxcs(int sytxcs) {
        this.sytxcs = sytxcs;
    }

    public int getKsptxtc_gban_djs() {
        return ksptxtc_gban_djs;
    }

    public int getKsptxtc_qwcan_djs() {
        return ksptxtc_qwcan_djs;
    }

    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public void setBind_zfb(boolean bind_zfb) {
        this.bind_zfb = bind_zfb;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public void setRta_is_tx(boolean rta_is_tx) {
        this.rta_is_tx = rta_is_tx;
    }

    public String getRta_money() {
        return rta_money;
    }

    public boolean isIs_show_zfb_sign_in() {
        return is_show_zfb_sign_in;
    }

    public void setIs_show_zfb_sign_in(boolean is_show_zfb_sign_in) {
        this.is_show_zfb_sign_in = is_show_zfb_sign_in;
    }

    public boolean isIs_rta_target() {
        return is_rta_target;
    }

    public void setIs_rta_target(boolean is_rta_target) {
        this.is_rta_target = is_rta_target;
    }

    public boolean isZfb_rta_switch() {
        return zfb_rta_switch;
    }

    public void setNewConfig(boolean newConfig) {
        this.newConfig = newConfig;
    }

    /**
     * The user part of the config: gold and money are strings, while the two first-gold values are
     * doubles that default to 0.0.
     */
    public static class UserDataBean {
        private String uid;
        private String wxOpenId;
        /**
         * isNew is an int with a setter, while old is a read-only boolean, so the two flags are
         * independent and can disagree.
         */
        private int isNew;
        private boolean old;
        private String gold;
        private String money;
        private String new_money_text;
        private double flow_first_gold;
        private double recharge_first_gold;

        public String getUid() {
            return uid;
        }

        public String getWxOpenId() {
            return wxOpenId;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public boolean isOld() {
            return old;
        }

        public String getGold() {
            return gold;
        }

        public String getMoney() {
            return money;
        }

        public String getNew_money_text() {
            return new_money_text;
        }

        public double getFlow_first_gold() {
            return flow_first_gold;
        }

        public double getRecharge_first_gold() {
            return recharge_first_gold;
        }
    }
}
