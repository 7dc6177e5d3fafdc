package com.garrilix.common.bean.walk;

/**
 * The reward-video task: videos left today and the round's random string.
 */
public class RewardVideoBean {

    private int videoNum;
    private String randStr;

    public int getVideoNum() {
        return videoNum;
    }

    public String getRandStr() {
        return randStr;
    }
}
