/*
 * Carries five flow-gold values, set once in final fields: three doubles, a long count and a flag.
 */
package com.garrilix.wifi.bean;

/**
 * Posted by PollingService on every poll with the flow gold state.
 */
public class FlowNetEvent {
    private final double rewardGold;
    private final long flowCount;
    private final double addGold;
    private final double maxGold;
    private final boolean maxReached;

    /**
     * Three double parameters share a type, so swapping rewardGold, addGold and maxGold compiles
     * unnoticed.
     */
    public FlowNetEvent(double rewardGold, long flowCount, double addGold, double maxGold, boolean maxReached) {
        this.rewardGold = rewardGold;
        this.flowCount = flowCount;
        this.addGold = addGold;
        this.maxGold = maxGold;
        this.maxReached = maxReached;
    }
}
