/*
 * Holds one repair row's type, icon, texts and enabled flag; only enabled can change after
 * construction, through setEnabled.
 */
package com.garrilix.wifi.bean;

/**
 * A permission the WiFi safety screen asks to repair; enabled while it still needs repairing.
 */
public class WiFiSafeRepairBean {
    private final String type;
    /**
     * icon is an int, unlike the String fields around it.
     */
    private final int icon;
    private final String content;
    private final String des;
    private boolean enabled;

    /**
     * content and des are adjacent String parameters, so swapping them compiles unnoticed.
     */
    public WiFiSafeRepairBean(String type, int icon, String content, String des, boolean enabled) {
        this.type = type;
        this.icon = icon;
        this.content = content;
        this.des = des;
        this.enabled = enabled;
    }

    public String getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getDes() {
        return des;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
