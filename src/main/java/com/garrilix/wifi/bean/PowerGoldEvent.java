package com.garrilix.wifi.bean;

/**
 * Posted by PollingService on every poll with the charging gold state.
 */
public class PowerGoldEvent {
    private final double goldCount;
    private final double addGold;
    private final double maxGold;
    private final boolean finished;

    public PowerGoldEvent(double goldCount, double addGold, double maxGold, boolean finished) {
        this.goldCount = goldCount;
        this.addGold = addGold;
        this.maxGold = maxGold;
        this.finished = finished;
    }

    public double getGoldCount() {
        return goldCount;
    }
}
