/*
 * A single callback with no arguments, named for a reward.
 */
package com.garrilix.wifi.listener;

public interface RewardListener {
    void onReward();
}
