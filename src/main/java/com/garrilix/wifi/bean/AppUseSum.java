package com.garrilix.wifi.bean;

/**
 * Summary row of an app's usage: how often and how long it was used.
 */
public class AppUseSum {
    private int sumNumber;
    private long sumTime;

    public int getSumNumber() {
        return sumNumber;
    }

    public long getSumTime() {
        return sumTime;
    }

    public void setSumNumber(int sumNumber) {
        this.sumNumber = sumNumber;
    }

    public void setSumTime(long sumTime) {
        this.sumTime = sumTime;
    }
}
