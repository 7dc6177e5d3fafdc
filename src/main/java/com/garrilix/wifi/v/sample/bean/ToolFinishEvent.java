package com.garrilix.wifi.v.sample.bean;

/**
 * Posted when a tool check finishes; the tool main screen switches to its news or video tab, or
 * else to the tab at position.
 */
public class ToolFinishEvent {
    private final int position;

    public ToolFinishEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
