package com.garrilix.common.bean.walk;

/**
 * One spin of the lucky wheel: the slot the server drew, its gold, the user's gold after it and the spins left.
 */
public class CircleLotteryResultData {
    private int index;
    private int gold;
    private int total_gold;
    private int times_left;

    public int getIndex() {
        return index;
    }

    public int getGold() {
        return gold;
    }

    public int getTotal_gold() {
        return total_gold;
    }

    public int getTimes_left() {
        return times_left;
    }
}
