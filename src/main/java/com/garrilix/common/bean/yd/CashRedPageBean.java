package com.garrilix.common.bean.yd;

import java.util.List;

/**
 * The cash red envelope's sign-in page: the gold of each day's video sign-in, the days signed and whether today is.
 */
public class CashRedPageBean {
    private List<Integer> day_gold;
    private int signed_days;
    private boolean signed_today;

    public List<Integer> getDay_gold() {
        return day_gold;
    }

    public int getSigned_days() {
        return signed_days;
    }

    public boolean isSigned_today() {
        return signed_today;
    }
}
