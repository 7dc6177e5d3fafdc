package com.garrilix.wifi.bean;

/**
 * Gold earned on a page; position tells which page (the "position" extra of the web pages).
 */
public class GoldEvent {
    public static final int POSITION_WIFI_DETECT = 1;
    public static final int POSITION_WITH_DRAW = 2;

    private final boolean success;
    private final String type;
    private final int position;
    private final String data;

    public GoldEvent(boolean success, String type, int position, String data) {
        this.success = success;
        this.type = type;
        this.position = position;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
