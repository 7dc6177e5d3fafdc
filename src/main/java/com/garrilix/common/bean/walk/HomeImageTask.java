package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * An image row of the home feed and the Me list (type 3): one image or a row of them, each opening its link.
 */
public class HomeImageTask {

    private DataBean data;

    private int position;

    public DataBean getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String src;

            private String url;

            public String getSrc() {
                return src;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
