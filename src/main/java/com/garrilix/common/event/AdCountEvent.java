package com.garrilix.common.event;

/**
 * Posted by the ad-watching task row ("kanguanggao"): videos watched so far and videos needed.
 */
public class AdCountEvent {

    public final int count;
    public final int total;

    public AdCountEvent(int count, int total) {
        this.count = count;
        this.total = total;
    }
}
