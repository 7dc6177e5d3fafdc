package com.garrilix.common.bean.walk;

/**
 * The withdraw page's user info: the user's gold and what it is worth in yuan.
 */
public class UserInfo {

    private int gold;
    private String money;

    public int getGold() {
        return gold;
    }

    public String getMoney() {
        return money;
    }
}
