package com.garrilix.common.bean;

/**
 * What a reward video is played for: the position that its end is told with, and the ad's type.
 */
public class RewardVideoParam {

    private int position;

    private int type;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }
}
