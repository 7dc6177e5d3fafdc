package com.garrilix.wifi.bean;

/**
 * Posted by BatteryChangingReceiver: code 1 power connected, 2 battery changed, 3 power
 * disconnected.
 */
public class BatteryChangeEvent {
    private final boolean changed;
    private final int code;

    public BatteryChangeEvent(boolean changed, int code) {
        this.changed = changed;
        this.code = code;
    }
}
