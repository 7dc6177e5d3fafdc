package com.garrilix.common.bean.walk;

/**
 * One red packet in the red-packet group: the sender's avatar and name, and whether it was claimed; its id opens it.
 */
public class HongBaoBean {
    private String hongbao_id;
    private String touxiang;
    private String name;
    private boolean done;

    public String getHongbao_id() {
        return hongbao_id;
    }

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
