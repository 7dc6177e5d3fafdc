package com.garrilix.common.event;

/**
 * Posted when a task the user opened counts as done (a web task, an Alipay red packet): its kind and whether it
 * was done, so the home feed reloads.
 */
public class SignInEvent {

    private final int type;
    private final int status;

    public SignInEvent(int type, int status) {
        this.type = type;
        this.status = status;
    }

    public boolean isSigned() {
        return status == 1;
    }
}
