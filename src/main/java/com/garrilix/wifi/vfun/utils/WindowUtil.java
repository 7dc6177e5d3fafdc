package com.garrilix.wifi.vfun.utils;

import android.view.Window;
import android.view.WindowManager;

public class WindowUtil {

    /** Lets the content draw under a translucent status bar, or gives the status bar back its own space. */
    public static void setupWindow(Window window, boolean translucentStatus) {
        if (translucentStatus) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
