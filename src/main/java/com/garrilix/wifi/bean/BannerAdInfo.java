/*
 * Holds one banner ad's icons, texts, target url, reward and view time behind getters. There is no
 * setter or constructor argument, so unset fields read as null, false or 0.
 */
package com.garrilix.wifi.bean;

/**
 * One banner ad from the server, opened as a web page that rewards viewTime seconds of viewing.
 */
public class BannerAdInfo {
    private String icon;
    private String rewardIcon;
    private String title;
    private String content;
    /**
     * rewardGold is text, unlike GoldBean's int gold, so parse it before adding.
     */
    private String rewardGold;
    private boolean hasGot;
    private String btnContent;
    private String url;
    private int viewTime;

    public String getIcon() {
        return icon;
    }

    public String getRewardIcon() {
        return rewardIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRewardGold() {
        return rewardGold;
    }

    public boolean isHasGot() {
        return hasGot;
    }

    public String getBtnContent() {
        return btnContent;
    }

    public String getUrl() {
        return url;
    }

    public int getViewTime() {
        return viewTime;
    }
}
