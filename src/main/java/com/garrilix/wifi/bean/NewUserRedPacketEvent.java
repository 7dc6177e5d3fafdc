/*
 * Carries whether the new user's red packet is doubled, fixed at construction and read through
 * isDouble.
 */
package com.garrilix.wifi.bean;

public class NewUserRedPacketEvent {
    private boolean isDouble;

    public NewUserRedPacketEvent(boolean isDouble) {
        this.isDouble = isDouble;
    }

    public boolean isDouble() {
        return isDouble;
    }
}
