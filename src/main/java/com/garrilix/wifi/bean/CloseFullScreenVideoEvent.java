package com.garrilix.wifi.bean;

/**
 * Posted when a full-screen video ad closes, with the position the ad was shown for.
 */
public class CloseFullScreenVideoEvent {
    /**
     * Video ad that unlocks a WiFi point in the WiFi list.
     */
    public static final int POSITION_NET_WF = 1;
    /**
     * Video ad that doubles the new user's red packet.
     */
    public static final int POSITION_RED_DOUBLE = 2;

    private final int position;
    /** Whether the closing reports the WiFi point unlocked; no poster sets it yet. */
    private boolean unLock;

    public CloseFullScreenVideoEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isUnLock() {
        return unLock;
    }
}
