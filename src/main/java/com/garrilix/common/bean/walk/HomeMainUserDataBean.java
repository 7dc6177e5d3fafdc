package com.garrilix.common.bean.walk;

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

    public void setSqhbResiduetime(int sqhbResiduetime) {
        this.sqhbResiduetime = sqhbResiduetime;
    }
}
