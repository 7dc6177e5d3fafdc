package com.garrilix.common.bean.walk;

/**
 * A single image row of the home feed (type 21): a title, a line of text and the page it leads to.
 */
public class HomeSingleImageTask {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;

        private String content;

        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
