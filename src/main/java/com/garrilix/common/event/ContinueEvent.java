package com.garrilix.common.event;

/**
 * Told when a reward video the program played has ended: the code is the position the video was played for,
 * so the screen that asked for it goes on.
 */
public class ContinueEvent {

    private final int code;

    public ContinueEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
