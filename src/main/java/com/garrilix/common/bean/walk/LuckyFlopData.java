package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * One flip: the gold under the card the user turned, what the other cards held, and the user's gold after it.
 */
public class LuckyFlopData {
    private int gold;
    private List<Integer> others;
    private int total_gold;

    public int getGold() {
        return gold;
    }

    public List<Integer> getOthers() {
        return others;
    }

    public int getTotal_gold() {
        return total_gold;
    }
}
