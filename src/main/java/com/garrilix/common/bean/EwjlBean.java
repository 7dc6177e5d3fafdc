package com.garrilix.common.bean;

/**
 * The "watch videos, then withdraw" offer: videos needed and watched, withdrawals left today, and the withdrawal
 * it opens (id, amount in yuan, pay type, the checks it asks for, the accounts bound).
 */
public class EwjlBean {
    public Integer needNum;
    public Integer finishNum;
    public Integer remain_num;
    public String withdrawId;
    public String captchaId;
    public Boolean isVerifyCaptcha;
    public Boolean isVerifyPhone;
    public Float money;
    public String type;
    public String verifyMode;
    public Boolean bind_wx;
    public Boolean bind_zfb;
}
