package com.garrilix.wifi.vfun.listener;

/**
 * Told when an animation or a step has come to its end.
 */
public interface StopListener {
    void onStop();
}
