package com.garrilix.common.bean.yd;

/**
 * One video sign-in: the day signed, its gold and the user's gold after it.
 */
public class CashRedVideoSignBean {
    private int day;
    private int gold;
    private int total_gold;

    public int getDay() {
        return day;
    }

    public int getGold() {
        return gold;
    }

    public int getTotal_gold() {
        return total_gold;
    }
}
