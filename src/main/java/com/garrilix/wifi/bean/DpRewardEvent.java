package com.garrilix.wifi.bean;

public class DpRewardEvent {
    private int type;
    private String aid;

    public int getType() {
        return type;
    }

    public String getAid() {
        return aid;
    }
}
