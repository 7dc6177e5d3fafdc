package com.garrilix.common.bean.walk;

/**
 * One red packet in the red-packet group: the sender's avatar and name, and whether it was claimed.
 */
public class HongBaoBean {
    private String touxiang;
    private String name;
    private boolean done;

    public String getTouxiang() {
        return touxiang;
    }

    public String getName() {
        return name;
    }

    public boolean isDone() {
        return done;
    }
}
