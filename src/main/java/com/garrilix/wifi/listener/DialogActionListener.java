/*
 * Two callbacks for a dialog's host: confirm and cancel.
 */
package com.garrilix.wifi.listener;

public interface DialogActionListener {
    void onConfirm();

    void onCancel();
}
