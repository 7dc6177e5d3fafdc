/*
 * Carries a single update flag, read through isUpdate.
 */
package com.garrilix.wifi.bean;

public class AppUpdateEvent {
    private boolean update;

    public boolean isUpdate() {
        return update;
    }
}
