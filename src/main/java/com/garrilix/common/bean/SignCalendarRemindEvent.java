package com.garrilix.common.bean;

/**
 * Posted when the sign-in reminders were switched; false means they were removed.
 */
public class SignCalendarRemindEvent {

    public boolean isRemind;

    public SignCalendarRemindEvent(boolean isRemind) {
        this.isRemind = isRemind;
    }
}
