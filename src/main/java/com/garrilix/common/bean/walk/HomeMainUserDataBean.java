package com.garrilix.common.bean.walk;

import com.garrilix.common.bean.SignInDataHomeBean;

/**
 * The user's data in the home feed's header: gold, name, whether an old user, and the seconds left
 * of the current reward countdown.
 */
public class HomeMainUserDataBean {

    private int residuetime;

    private boolean isOldUser;

    private int gold;

    private String nickname;

    /** The customer service page; the header's feedback entry shows only with one. */
    private String kf_url;

    /** The text of the step reward's button (HTML). */
    private String kspzglq_btn_text;

    /** Seconds until the step reward can be taken again. */
    private int yundongRedTime;

    /** The sign-in's money. */
    private String sign_hot;

    /** Seconds left of the lucky red packet's countdown. */
    private int sqhbResiduetime;

    public int getResiduetime() {
        return residuetime;
    }

    public boolean isOldUser() {
        return isOldUser;
    }

    public int getGold() {
        return gold;
    }

    public String getNickname() {
        return nickname;
    }

    public String getKf_url() {
        return kf_url;
    }

    public String getKspzglq_btn_text() {
        return kspzglq_btn_text;
    }

    public int getYundongRedTime() {
        return yundongRedTime;
    }

    public String getSign_hot() {
        return sign_hot;
    }

    public int getSqhbResiduetime() {
        return sqhbResiduetime;
    }

    public void setSqhbResiduetime(int sqhbResiduetime) {
        this.sqhbResiduetime = sqhbResiduetime;
    }

    private SignInDataHomeBean sign_data;

    /** Every how many sign-in events the sign-in video shows by itself (0: never). */
    private int qdtctc_cp_num;

    private boolean sign_pop_switch;

    private boolean bind_zfb;

    /** The floating red packet's icon; empty hides it. */
    private String pfhbIcon;

    private boolean baiYuanFinish;

    public SignInDataHomeBean getSign_data() {
        return sign_data;
    }

    public int getQdtctc_cp_num() {
        return qdtctc_cp_num;
    }

    public boolean isSign_pop_switch() {
        return sign_pop_switch;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public String getPfhbIcon() {
        return pfhbIcon;
    }

    public boolean isBaiYuanFinish() {
        return baiYuanFinish;
    }

    public void setYundongRedTime(int yundongRedTime) {
        this.yundongRedTime = yundongRedTime;
    }
}
