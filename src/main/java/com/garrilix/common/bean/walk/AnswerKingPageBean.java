package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The quiz's page: the question the user is on, its choices, and the right answers so far towards the red packet.
 */
public class AnswerKingPageBean {
    private int question_id;
    private String question;
    private List<String> options;
    private int right_count;
    private int need_count;

    public int getQuestion_id() {
        return question_id;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getRight_count() {
        return right_count;
    }

    public int getNeed_count() {
        return need_count;
    }
}
