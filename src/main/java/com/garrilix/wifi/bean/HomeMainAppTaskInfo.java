package com.garrilix.wifi.bean;

/**
 * Usage of one app: its package, how often and how long it was used.
 */
public class HomeMainAppTaskInfo {
    private String mPackageName;
    private int mUsedCount;
    private long mUsedTime;

    public HomeMainAppTaskInfo(String packageName, int usedCount, long usedTime) {
        mPackageName = packageName;
        mUsedCount = usedCount;
        mUsedTime = usedTime;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public int getmUsedCount() {
        return mUsedCount;
    }

    public long getmUsedTime() {
        return mUsedTime;
    }
}
