package com.garrilix.common.bean.walk;

/**
 * The ATM task row of the home feed (type 17): its title and what it says under it.
 */
public class ATMTaskInfo {

    private String title;

    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
