package com.garrilix.wifi.bean;

/**
 * A repair record of a WiFi network: its SSID, when it was repaired and a flag.
 */
public class WiFiRepairBean {
    private final String ssid;
    private final long time;
    private final int flag;

    public WiFiRepairBean(String ssid, long time, int flag) {
        this.ssid = ssid;
        this.time = time;
        this.flag = flag;
    }

    public String getSsid() {
        return ssid;
    }

    public long getTime() {
        return time;
    }

    public int getFlag() {
        return flag;
    }
}
