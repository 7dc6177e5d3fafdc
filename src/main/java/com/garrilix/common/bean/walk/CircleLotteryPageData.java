package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The lucky wheel's page: the gold of each slot, clockwise, and the spins the user has left today.
 */
public class CircleLotteryPageData {
    private List<Integer> slots;
    private int times_left;

    public List<Integer> getSlots() {
        return slots;
    }

    public int getTimes_left() {
        return times_left;
    }
}
