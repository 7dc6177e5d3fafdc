package com.garrilix.common.helper;

import com.garrilix.wifi.utils.ToastUtils;

/**
 * The walk code's toasts, shown through the program's ToastUtils.
 */
public class ToastHelper {

    public static void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    /** A long toast when longDuration is set. */
    public static void show(String msg, boolean longDuration) {
        ToastUtils.showToast(msg, longDuration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, boolean longDuration) {
        show(msg, longDuration);
    }

    public static void showMessage(String msg) {
        showToast(msg);
    }
}
