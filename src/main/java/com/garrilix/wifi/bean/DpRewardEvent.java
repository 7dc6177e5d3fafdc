package com.garrilix.wifi.bean;

public class DpRewardEvent {
    private int type;
    private String aid;

    /** type 1: an item (aid) was read or watched, its reward is asked for; type 2: the reward asked for shows. */
    public DpRewardEvent(int type, String aid) {
        this.type = type;
        this.aid = aid;
    }

    public int getType() {
        return type;
    }

    public String getAid() {
        return aid;
    }
}
