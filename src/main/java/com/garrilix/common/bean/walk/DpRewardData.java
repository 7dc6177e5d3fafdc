package com.garrilix.common.bean.walk;

/**
 * A reading reward: the gold and red-packet amount it gave, the news still to read for the red packet, and
 * whether the day's rewards are all taken.
 */
public class DpRewardData {

    private String gold;
    private String redAmount;
    private int redNeedNewsNum;
    private boolean finish;

    public String getGold() {
        return gold;
    }

    public String getRedAmount() {
        return redAmount;
    }

    public int getRedNeedNewsNum() {
        return redNeedNewsNum;
    }

    public boolean isFinish() {
        return finish;
    }
}
