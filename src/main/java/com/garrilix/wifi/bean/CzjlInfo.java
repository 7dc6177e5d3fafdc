package com.garrilix.wifi.bean;

/**
 * One withdraw record; the record list hands these to RecordAdapter.
 */
public class CzjlInfo {
    private String money;
    private String time;
    private String status;

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}
