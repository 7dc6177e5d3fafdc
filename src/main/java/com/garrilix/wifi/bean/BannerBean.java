package com.garrilix.wifi.bean;

/**
 * One banner from the server: its image and the page it opens.
 */
public class BannerBean {
    private String photo;
    private String url;

    public String getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }
}
