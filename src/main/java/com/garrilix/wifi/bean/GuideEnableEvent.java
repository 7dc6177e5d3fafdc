/*
 * Carries one sendId string, fixed at construction and read through getSendId.
 */
package com.garrilix.wifi.bean;

public class GuideEnableEvent {
    private final String sendId;

    public GuideEnableEvent(String sendId) {
        this.sendId = sendId;
    }

    public String getSendId() {
        return sendId;
    }
}
