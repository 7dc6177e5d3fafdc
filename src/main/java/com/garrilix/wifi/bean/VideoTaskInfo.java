/*
 * Wraps the server's reward-video task as data, which holds the icon, texts, video counts,
 * remaining time, button name and status; data is null when absent.
 */
package com.garrilix.wifi.bean;

/**
 * The reward-video task row, from the server.
 */
public class VideoTaskInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String icon;
        private String rand_str;
        /**
         * money is text, so parse it before any arithmetic.
         */
        private String money;
        private String title;
        private String describe;
        /**
         * video_total and video_num are separate ints that default to 0; how they relate is left
         * to callers.
         */
        private int video_total;
        private int video_num;
        /**
         * remain_time is the only field with a setter, so it can be changed locally after loading.
         */
        private int remain_time;
        private String btn_name;
        private int status;

        public String getIcon() {
            return icon;
        }

        public String getRand_str() {
            return rand_str;
        }

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public int getVideo_total() {
            return video_total;
        }

        public int getVideo_num() {
            return video_num;
        }

        public int getRemain_time() {
            return remain_time;
        }

        public void setRemain_time(int remain_time) {
            this.remain_time = remain_time;
        }

        public String getBtn_name() {
            return btn_name;
        }

        public int getStatus() {
            return status;
        }
    }
}
