package com.garrilix.wifi.bean;

public class FloatOpenPerEvent {
    /**
     * true when the overlay permission still has to be granted.
     */
    private final boolean needOpen;

    public FloatOpenPerEvent(boolean needOpen) {
        this.needOpen = needOpen;
    }
}
