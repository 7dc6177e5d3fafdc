/*
 * Receives a failure as a numeric code and a message.
 */
package com.garrilix.wifi.listener;

public interface ErrorListener {
    void onError(int code, String msg);
}
