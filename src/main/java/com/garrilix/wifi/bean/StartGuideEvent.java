/*
 * Carries a name string, final and set only by the constructor.
 */
package com.garrilix.wifi.bean;

public class StartGuideEvent {
    private final String name;

    public StartGuideEvent(String name) {
        this.name = name;
    }
}
