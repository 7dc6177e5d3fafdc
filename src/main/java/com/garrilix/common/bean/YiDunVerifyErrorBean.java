package com.garrilix.common.bean;

/**
 * The server's answer to the query of a user's YiDun verification: whether the user has passed it (false while
 * the verification is still owed).
 */
public class YiDunVerifyErrorBean {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
