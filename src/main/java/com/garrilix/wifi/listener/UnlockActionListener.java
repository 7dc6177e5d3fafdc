/*
 * Receives WifiUnlockDialogFragment's choice: 0 for video or connect, 1 for password.
 */
package com.garrilix.wifi.listener;

public interface UnlockActionListener {
    void onAction(int action);
}
