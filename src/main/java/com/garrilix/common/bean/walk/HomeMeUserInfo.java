package com.garrilix.common.bean.walk;

/**
 * The user row of the Me list (type 2): head image, name and gold.
 */
public class HomeMeUserInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userhead;

        private String nickname;

        private int gold;

        public String getUserhead() {
            return userhead;
        }

        public String getNickname() {
            return nickname;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }
    }
}
