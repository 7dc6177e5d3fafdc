package com.garrilix.wifi.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garrilix.AppApplication;

/**
 * Shows a toast with the application context. Callers write it under several names (showToast,
 * show, showShort, showSuccessToast, showErrorToast); all of them end in
 * {@link #showToast(String, int)}. Calls from a background thread are posted to the main thread.
 */
public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(AppApplication.getContext().getString(resId));
    }

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG, or a time in milliseconds: anything
     * longer than a short toast (2 s) shows as a long one.
     */
    public static void showToast(final String msg, int duration) {
        final int length = (duration == Toast.LENGTH_LONG || duration > 2000) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppApplication.getContext(), msg, length).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppApplication.getContext(), msg, length).show();
                }
            });
        }
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public static void showShort(String msg) {
        showToast(msg);
    }

    public static void showSuccessToast(String msg) {
        showToast(msg);
    }

    public static void showErrorToast(String msg) {
        showToast(msg);
    }
}
