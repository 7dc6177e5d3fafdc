/*
 * Receives a status and a string; the red packet dialogs pass 1 or 0 with the gold.
 */
package com.garrilix.wifi.listener;

public interface OnResultListener {
    void onResult(int status, String data);
}
