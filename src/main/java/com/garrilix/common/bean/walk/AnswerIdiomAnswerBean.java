package com.garrilix.common.bean.walk;

/**
 * The server's verdict on an idiom answer: whether it was right, the whole idiom, the gold it gave and the
 * user's gold after it.
 */
public class AnswerIdiomAnswerBean {
    private boolean right;
    private String idiom;
    private int gold;
    private int total_gold;

    public boolean isRight() {
        return right;
    }

    public String getIdiom() {
        return idiom;
    }

    public int getGold() {
        return gold;
    }

    public int getTotal_gold() {
        return total_gold;
    }
}
