package com.garrilix.common.bean.walk;

/**
 * The company row of the Me list (type 7): the line of text naming who runs the app.
 */
public class HomeMeCompany {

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
