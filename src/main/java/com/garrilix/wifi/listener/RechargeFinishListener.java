package com.garrilix.wifi.listener;

/**
 * Passed to the battery views' setRechargeFinishListener, which keep no reference to it; no
 * caller calls a method on it.
 */
public interface RechargeFinishListener {
}
