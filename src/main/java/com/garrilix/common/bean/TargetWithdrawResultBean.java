package com.garrilix.common.bean;

/**
 * The target withdrawal paid out after the Alipay sign-in: the amount in yuan.
 */
public class TargetWithdrawResultBean {
    public String money;

    public TargetWithdrawResultBean(String money) {
        this.money = money;
    }
}
