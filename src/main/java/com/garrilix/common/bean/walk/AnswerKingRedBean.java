package com.garrilix.common.bean.walk;

/**
 * The quiz's red packet: whether it may be opened, the gold it gave when opened, and the user's gold.
 */
public class AnswerKingRedBean {
    private boolean can_open;
    private int gold;
    private int total_gold;

    public boolean isCan_open() {
        return can_open;
    }

    public int getGold() {
        return gold;
    }

    public int getTotal_gold() {
        return total_gold;
    }
}
