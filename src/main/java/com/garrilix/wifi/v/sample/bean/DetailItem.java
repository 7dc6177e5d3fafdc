package com.garrilix.wifi.v.sample.bean;

/**
 * One row of the WiFi detail screen: a title and its value.
 */
public class DetailItem {
    private final String title;
    private final String content;

    public DetailItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
