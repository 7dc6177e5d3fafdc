/*
 * Carries an exit flag set at construction and read through isExit.
 */
package com.garrilix.wifi.bean;

public class ExitAppEvent {
    private boolean exit;

    public ExitAppEvent(boolean exit) {
        this.exit = exit;
    }

    public boolean isExit() {
        return exit;
    }
}
