/*
 * Told when a dialog is dismissed, as the reward dialogs report it.
 */
package com.garrilix.wifi.listener;

public interface DialogCloseListener {
    void onClose();
}
