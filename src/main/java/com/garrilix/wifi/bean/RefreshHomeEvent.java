/*
 * Carries a refresh flag and a position; POSITION_HOME_MAIN (0) names one position value.
 */
package com.garrilix.wifi.bean;

public class RefreshHomeEvent {
    public static final int POSITION_HOME_MAIN = 0;

    private final boolean refresh;
    private final int position;

    public RefreshHomeEvent(boolean refresh, int position) {
        this.refresh = refresh;
        this.position = position;
    }
}
