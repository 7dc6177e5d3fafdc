package com.garrilix.common.bean.walk;

/**
 * A task of the home feed's header: its type, name and the seconds left of its countdown.
 */
public class MainHeaderTaskBean {

    private int type;

    private String name;

    private int times;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
