package com.garrilix.common.bean.walk;

/**
 * Posted by the home header's taps: a red-packet task (its id) or the step reward, and whether a video plays
 * before the gold.
 */
public class YunDongEvent {

    public static final int POSITION_RED = 1;
    public static final int POSITION_STEP = 2;

    private final String taskId;
    private final boolean video;
    private final int position;

    public YunDongEvent(String taskId, boolean video, int position) {
        this.taskId = taskId;
        this.video = video;
        this.position = position;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getPosition() {
        return position;
    }
}
