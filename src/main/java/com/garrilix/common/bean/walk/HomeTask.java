/*
 * Holds one block of task rows: data wraps a list, and each list entry carries one row's links,
 * reward, progress and display flags. Nothing here fills, copies or checks values; getData and
 * getList give null while their field was never set, so readers check before walking the list.
 * Only six row fields have setters (the divider and edge flags, the step-red flag, the button text
 * and the countdown); every other field can't change through this class once the object is made.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * A block of task rows of the home feed (type 4). Its rows are shown one by one.
 */
public class HomeTask {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        /**
         * The list is returned as held, not copied, so a caller that changes it changes this
         * block's rows.
         */
        public List<ListBean> getList() {
            return list;
        }

        /** One task row. */
        public static class ListBean {

            private String apkPackagename;

            private String url;

            private int times;

            private int maxTimes;

            private String task_id;

            private int viewTime;

            private String rewardGold;

            private String rewardIcon;

            private String title;

            private int todaySteps;

            private boolean hasGotStepRed;

            private String icon;

            private String tagIcon;

            private String content;

            private String content2;

            private String btnContent;

            private int countdown;

            private int finish_num;

            private int need_num;

            private boolean is_tx;

            /**
             * Starts false like every boolean field here, so it changes only through its setter.
             */
            private boolean hideDivider;

            /**
             * first and last mark a row at either end of its block; they also start false and
             * change only through their setters, so a block whose rows were never marked has
             * neither end flagged.
             */
            private boolean first;

            private boolean last;

            public String getApkPackagename() {
                return apkPackagename;
            }

            public void setHideDivider(boolean hideDivider) {
                this.hideDivider = hideDivider;
            }

            public boolean isHideDivider() {
                return hideDivider;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isLast() {
                return last;
            }

            public void setLast(boolean last) {
                this.last = last;
            }

            public String getUrl() {
                return url;
            }

            public int getTimes() {
                return times;
            }

            public int getMaxTimes() {
                return maxTimes;
            }

            public String getTask_id() {
                return task_id;
            }

            public int getViewTime() {
                return viewTime;
            }

            public String getRewardGold() {
                return rewardGold;
            }

            public String getRewardIcon() {
                return rewardIcon;
            }

            public String getTitle() {
                return title;
            }

            public int getTodaySteps() {
                return todaySteps;
            }

            public boolean isHasGotStepRed() {
                return hasGotStepRed;
            }

            public void setHasGotStepRed(boolean hasGotStepRed) {
                this.hasGotStepRed = hasGotStepRed;
            }

            public String getIcon() {
                return icon;
            }

            public String getTagIcon() {
                return tagIcon;
            }

            public String getContent() {
                return content;
            }

            public String getContent2() {
                return content2;
            }

            public String getBtnContent() {
                return btnContent;
            }

            /**
             * The text is kept as given, null included, with no check.
             */
            public void setBtnContent(String btnContent) {
                this.btnContent = btnContent;
            }

            public int getCountdown() {
                return countdown;
            }

            /**
             * Any int is kept as given, so a negative or zero countdown is stored and returned
             * unchanged.
             */
            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }

            public int getFinish_num() {
                return finish_num;
            }

            public int getNeed_num() {
                return need_num;
            }

            public boolean isIs_tx() {
                return is_tx;
            }
        }
    }
}
