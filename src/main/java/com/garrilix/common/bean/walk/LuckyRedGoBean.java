package com.garrilix.common.bean.walk;

/**
 * An opened red envelope: the gold it held and the user's gold after it.
 */
public class LuckyRedGoBean {
    private int gold;
    private int total_gold;

    public int getGold() {
        return gold;
    }

    public int getTotal_gold() {
        return total_gold;
    }
}
