package com.garrilix.wifi.used.time;

/**
 * One stretch of an app in the foreground: from when it came to the front until it left (or the end of the
 * queried period while it is still there).
 */
public class HomeAppUsageDetail {
    private final long startTime;
    private final long endTime;

    public HomeAppUsageDetail(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
