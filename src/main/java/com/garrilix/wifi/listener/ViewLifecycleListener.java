package com.garrilix.wifi.listener;

/**
 * Told when the reward view has been closed.
 */
public interface ViewLifecycleListener {
    void onRewardClosed();
}
