package com.garrilix.wifi.bean;

/**
 * An app found by a scan (running, or flagged by the security scan), and whether it is picked.
 */
public class TaskInfo {
    private String title;
    private String packageName;
    private boolean chceked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isChceked() {
        return chceked;
    }

    public void setChceked(boolean chceked) {
        this.chceked = chceked;
    }
}
