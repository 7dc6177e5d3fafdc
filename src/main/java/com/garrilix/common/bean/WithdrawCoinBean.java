package com.garrilix.common.bean;

/**
 * The withdraw page's earn-coins gold (scene "earn_coin"): the gold just given, the user's gold after it, the
 * progress to the next withdrawal in percent, the button and corner-tag texts and the title (HTML).
 */
public class WithdrawCoinBean {
    private int gold;
    private Integer userGold;
    private int jindu_num;
    private String btn_text;
    private String jiaobiao_text;
    private String reward_text;

    public int getGold() {
        return gold;
    }

    public Integer getUserGold() {
        return userGold;
    }

    public int getJindu_num() {
        return jindu_num;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getJiaobiao_text() {
        return jiaobiao_text;
    }

    public String getReward_text() {
        return reward_text;
    }
}
