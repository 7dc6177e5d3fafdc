package com.garrilix.wifi.bean;

/**
 * One bottom tab from the server's tab config (id 1 flow, 2/16 WiFi, 3 video, 4 news, 5 idiom
 * game, 14 CHB).
 */
public class TabBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
