/*
 * Holds a gold amount plus the button, label and reward texts shown with it; gold is the only
 * value that is both readable and writable here.
 */
package com.garrilix.wifi.bean;

/**
 * Gold credited by the server, with the texts of the reward dialog.
 */
public class GoldBean {
    private int gold;
    private String type;
    private String goldSource;
    private int remain;
    private String btn_text;
    private String jiaobiao_text;
    private int jindu_num;
    private String reward_text;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    /**
     * type and goldSource have setters but no getters, so they are written but never read in this
     * class.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setGoldSource(String goldSource) {
        this.goldSource = goldSource;
    }

    public int getRemain() {
        return remain;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getJiaobiao_text() {
        return jiaobiao_text;
    }

    public int getJindu_num() {
        return jindu_num;
    }

    public String getReward_text() {
        return reward_text;
    }
}
