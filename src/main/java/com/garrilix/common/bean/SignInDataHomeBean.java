package com.garrilix.common.bean;

import java.util.List;

/**
 * The sign-in state in the home feed's header: the week's days with their gold, which is today and whether it
 * is signed (1), and whether the whole sign-in is finished.
 */
public class SignInDataHomeBean {

    private List<DailyGoldBean> daily_gold;

    private boolean signed_finish;

    public List<DailyGoldBean> getDaily_gold() {
        return daily_gold;
    }

    public boolean getSigned_finish() {
        return signed_finish;
    }

    public static class DailyGoldBean {

        private boolean is_today;

        private int is_signed;

        public boolean is_today() {
            return is_today;
        }

        public int is_signed() {
            return is_signed;
        }
    }
}
