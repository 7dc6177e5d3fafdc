/*
 * Wraps the server's answer for the me page as data, then list, then rows. Each level can be null,
 * so a reader goes through getData and getList and checks each step before iterating.
 */
package com.garrilix.wifi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The feature rows of the "me" page, from the server.
 */
public class HomeMeFeatures {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One feature row. Serializable: the rows go to the settings screen as an intent extra.
         */
        public static class ListBean implements Serializable {
            /**
             * No serialVersionUID is declared, so Java derives one from the class shape; adding or
             * removing fields changes it.
             */
            private String text;
            private String url;
            /**
             * Both url and h5Url are kept; callers decide which one a row opens.
             */
            private String h5Url;
            private String notice;
            /**
             * hideDivider and first default to false; first has only a setter, so it is written
             * but never read here.
             */
            private boolean hideDivider;
            private boolean first;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getH5Url() {
                return h5Url;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }

            public String getNotice() {
                return notice;
            }

            public void setNotice(String notice) {
                this.notice = notice;
            }

            public boolean isHideDivider() {
                return hideDivider;
            }

            public void setHideDivider(boolean hideDivider) {
                this.hideDivider = hideDivider;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }
        }
    }
}
