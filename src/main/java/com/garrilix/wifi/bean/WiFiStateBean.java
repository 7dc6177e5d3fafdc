package com.garrilix.wifi.bean;

/**
 * One step of connecting to a WiFi point; state 0 running, 1 done, 2 failed.
 */
public class WiFiStateBean {
    private final int id;
    private final String content;
    private int state;

    public WiFiStateBean(int id, String content, int state) {
        this.id = id;
        this.content = content;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
