package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * One question of the idiom game: an idiom with one character hidden (shown as "？"), the characters to choose
 * from, and the gold a right answer gives.
 */
public class AnswerIdiomPageBean {
    private String idiom_id;
    private String question;
    private List<String> options;
    private int gold;
    private int answered_today;

    public String getIdiom_id() {
        return idiom_id;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getGold() {
        return gold;
    }

    public int getAnswered_today() {
        return answered_today;
    }
}
