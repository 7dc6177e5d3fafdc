package com.garrilix.wifi.listener;

/**
 * Result of a plain server request. Callers call onSuccess(code, msg) and onFail(msg).
 * Implementers may write the success as onResult or onResponse and the failure as onFailure:
 * the defaults pass each call on to those names.
 */
public interface ResponseListener {

    default void onSuccess(int code, String msg) {
        onResult(code, msg);
    }

    default void onResult(int code, String msg) {
        onResponse(code, msg);
    }

    default void onResponse(int code, String msg) {
    }

    default void onFail(String msg) {
        onFailure(msg);
    }

    default void onFailure(String msg) {
    }
}
