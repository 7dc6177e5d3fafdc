package com.garrilix.common.bean.walk;

/**
 * The flip-card game's state of the day: the cards on the table and the flips the user has left.
 */
public class LuckyFlopInfoData {
    private int card_count;
    private int times_left;

    public int getCard_count() {
        return card_count;
    }

    public int getTimes_left() {
        return times_left;
    }
}
