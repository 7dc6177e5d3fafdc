/*
 * Carries one final logout flag, fixed when the event is built.
 */
package com.garrilix.wifi.bean;

public class LogoutEvent {
    private final boolean logout;

    public LogoutEvent(boolean logout) {
        this.logout = logout;
    }
}
