package com.garrilix.wifi.bean;

import java.util.List;

/**
 * The WiFi security check data from the server: groups of check items.
 */
public class WiFiSafeBean {

    public static class SafeDataBean {
        private String title;
        private List<SafeListBean> list;

        public String getTitle() {
            return title;
        }

        public List<SafeListBean> getList() {
            return list;
        }
    }

    /**
     * One check item. loadTime counts down while the item shows as loading.
     */
    public static class SafeListBean {
        private String name;
        private boolean status;
        private String status_text;
        private int loadTime;

        public String getName() {
            return name;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public int getLoadTime() {
            return loadTime;
        }

        public void setLoadTime(int loadTime) {
            this.loadTime = loadTime;
        }
    }
}
