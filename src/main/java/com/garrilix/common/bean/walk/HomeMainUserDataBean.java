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
}
