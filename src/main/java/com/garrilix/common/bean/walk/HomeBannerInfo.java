package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The banner row of the Me list (type 10): its slides, each an image and the link it opens.
 */
public class HomeBannerInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String photo;

            private String url;

            public String getPhoto() {
                return photo;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
