package com.garrilix.wifi.listener;

/**
 * Result of a data request. Callers call onSuccess(data, from) and onFail(msg, code).
 * Implementers may write the success as onTabConfigLoaded and the failure as onError or
 * onRequestError: the defaults pass each call on to those names.
 */
public interface DataCallback<T> {

    default void onSuccess(T data, int from) {
        onTabConfigLoaded(data, from);
    }

    default void onTabConfigLoaded(T data, int total) {
    }

    default void onFail(String msg, int code) {
        onError(msg, code);
    }

    default void onError(String errMsg, int status) {
        onRequestError(errMsg, status);
    }

    default void onRequestError(String errMsg, int status) {
    }
}
