package com.garrilix.wifi.bean;

/**
 * A running app found by a scan, and whether it is picked.
 */
public class TaskInfo {
    private String title;
    private boolean chceked;

    public String getTitle() {
        return title;
    }

    public boolean isChceked() {
        return chceked;
    }

    public void setChceked(boolean chceked) {
        this.chceked = chceked;
    }
}
