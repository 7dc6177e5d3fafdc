package com.garrilix.common.bean.walk;

/**
 * The ad row of the Me list (type 14): the ad slot whose ad the row's ad view loads.
 */
public class HomeImageAdTask {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String adId;

        public String getAdId() {
            return adId;
        }
    }
}
