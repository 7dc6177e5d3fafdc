package com.garrilix.common.bean.walk;

/**
 * The red envelope's page: the most an envelope may hold and the envelopes the user has left today.
 */
public class LuckyRedPageBean {
    private int max_gold;
    private int times_left;

    public int getMax_gold() {
        return max_gold;
    }

    public int getTimes_left() {
        return times_left;
    }
}
