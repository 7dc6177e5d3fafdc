/*
 * Carries a position and a type, read through getters; both start at 0.
 */
package com.garrilix.wifi.bean;

public class TaskContinueEvent {
    private int position;
    private int type;

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
