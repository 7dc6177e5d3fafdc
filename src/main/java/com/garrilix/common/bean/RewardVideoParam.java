package com.garrilix.common.bean;

/**
 * What a reward video is played for: the position that its end is told with, and the ad's type.
 */
public class RewardVideoParam {

    private int position;

    private int type;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The task and the double id the video is played for (the home cash popup names none). */
    private String taskId;

    private String did;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
