package com.garrilix.common.bean;

/**
 * The server's answer to the YiDun check of a verification: whether it passed.
 */
public class YiDunVerifyBean {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
