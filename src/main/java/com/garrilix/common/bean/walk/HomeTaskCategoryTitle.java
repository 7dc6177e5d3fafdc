package com.garrilix.common.bean.walk;

/**
 * A category title of the home feed (type 8).
 */
public class HomeTaskCategoryTitle {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String text;

        public String getText() {
            return text;
        }
    }
}
