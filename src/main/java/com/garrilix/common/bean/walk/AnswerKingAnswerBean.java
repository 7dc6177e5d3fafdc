package com.garrilix.common.bean.walk;

/**
 * The server's check of a quiz answer: right or not, the right answer, and the right answers so far.
 */
public class AnswerKingAnswerBean {
    private boolean right;
    private String answer;
    private int right_count;
    private int need_count;

    public boolean isRight() {
        return right;
    }

    public String getAnswer() {
        return answer;
    }

    public int getRight_count() {
        return right_count;
    }

    public int getNeed_count() {
        return need_count;
    }
}
