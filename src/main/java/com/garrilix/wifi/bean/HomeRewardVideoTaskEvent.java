package com.garrilix.wifi.bean;

public class HomeRewardVideoTaskEvent {
    /**
     * Ad position of the reward-video task row on the flow page.
     */
    public static final int POSITION_FLOW_REWARD_TASK = 1;
}
