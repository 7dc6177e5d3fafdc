package com.garrilix.common.bean;

/**
 * One row of the video progress list: its label and status (2 watched, 1 the next one, 0 later).
 */
public class WithdrawExtraProgressBean {
    public String text;
    public int status;
}
