package com.common.withdraw.tixian;

/**
 * A withdrawal as the withdraw screens hand it to WithdrawBaseViewModel: its id, the amount in yuan, the pay type
 * (the server's pay_type: "2" WeChat, else Alipay), the checks it asks for first (the verify notice, the captcha
 * video, the phone check), the accounts bound, and the state the withdraw flow leaves it in.
 */
public class TxInfoBean {
    public String withdrawId = "";
    public String captchaId = "";
    public boolean isVerifyCaptcha;
    public boolean isVerifyPhone;
    public float money;
    public String type = "";
    public String verifyMode = "";
    public boolean bindWx;
    public boolean bindZfb;
    /** 2: the success notice is Alipay's, else WeChat's. */
    public int withdrawType;
    /** The next withdraw task's text, shown with the success notice. */
    public String taskText;
    /** The user's money, in yuan. */
    public String userMoney;
    /** A notice (verifyContent, HTML) is shown and confirmed before the withdrawal. */
    public boolean isNeedVerify;
    public String verifyContent;

    private boolean adFinished;
    private boolean rewardClaimed;
    private boolean canWithdraw = true;
    private boolean needAd = true;

    public void setAdFinished(boolean adFinished) {
        this.adFinished = adFinished;
    }

    public void setRewardClaimed(boolean rewardClaimed) {
        this.rewardClaimed = rewardClaimed;
    }

    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }

    public void setNeedAd(boolean needAd) {
        this.needAd = needAd;
    }
}
