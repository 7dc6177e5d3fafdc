/*
 * Carries a guide step number read through getStep; it defaults to 0.
 */
package com.garrilix.wifi.bean;

public class GuideEvent {
    private int step;

    public int getStep() {
        return step;
    }
}
