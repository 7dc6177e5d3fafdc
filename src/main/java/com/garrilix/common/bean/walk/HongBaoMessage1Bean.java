package com.garrilix.common.bean.walk;

/**
 * One text message in the red-packet group: the sender's avatar and name, and the message.
 */
public class HongBaoMessage1Bean {
    private String touxiang;
    private String name;
    private String msg;

    public String getTouxiang() {
        return touxiang;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }
}
