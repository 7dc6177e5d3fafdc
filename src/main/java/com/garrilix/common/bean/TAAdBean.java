package com.garrilix.common.bean;

/**
 * An image ad of the ad slot: where it leads, its image, the app it names and its report URLs.
 */
public class TAAdBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String activityUrl;
        private String extTitle;
        private String imageUrl;
        private String packageName;
        private String reportClickUrl;
        private String reportExposureUrl;

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getExtTitle() {
            return extTitle;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getReportClickUrl() {
            return reportClickUrl;
        }

        public String getReportExposureUrl() {
            return reportExposureUrl;
        }
    }
}
