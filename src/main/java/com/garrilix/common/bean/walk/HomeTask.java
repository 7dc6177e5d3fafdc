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

        public List<ListBean> getList() {
            return list;
        }

        /** One task row. */
        public static class ListBean {

            private String apkPackagename;

            private boolean hideDivider;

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
        }
    }
}
