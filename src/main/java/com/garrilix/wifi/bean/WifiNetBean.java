package com.garrilix.wifi.bean;

/**
 * One row of the network diagnosis: its title and icon, the result text and status, and whether
 * its check has ended.
 */
public class WifiNetBean {
    private final String title;
    private String itemText;
    private final int icon;
    private String itemStatus;
    private boolean end;

    public WifiNetBean(String title, String itemText, int icon) {
        this.title = title;
        this.itemText = itemText;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getItemText() {
        return itemText;
    }

    public int getIcon() {
        return icon;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
