package com.garrilix.common.bean.yd;

/**
 * The cash red envelope's first visit: whether this was the user's first, and the gold it gave then.
 */
public class CashRedFirstBean {
    private boolean first;
    private int gold;

    public boolean isFirst() {
        return first;
    }

    public int getGold() {
        return gold;
    }
}
