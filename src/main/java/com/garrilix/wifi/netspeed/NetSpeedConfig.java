package com.garrilix.wifi.netspeed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.garrilix.wifi.netspeed.view.SmallWindowView;

/**
 * The floating net-speed window: PollingService reports the speed every poll, and the window shows while the
 * user wants it (enabled) and the program runs (running).
 */
public class NetSpeedConfig {

    /** The user chose to show the window (floating ball type 1 or 2) and the overlay is allowed. */
    public static boolean enabled;

    /** Cleared when the program stops its polling (logout, account destroyed). */
    public static boolean running = true;

    private static NetSpeedConfig instance;

    private Context context;
    private boolean ready;
    private SmallWindowView window;

    public static synchronized NetSpeedConfig getInstance() {
        if (instance == null) {
            instance = new NetSpeedConfig();
        }
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public void start() {
        ready = true;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void updateSpeed(long up, long down) {
        if (context == null) {
            return;
        }
        if (!enabled || !running) {
            if (window != null) {
                window.setVisibility(View.GONE);
            }
            return;
        }
        if (window == null) {
            window = new SmallWindowView(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.END;
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(window, params);
        }
        window.setVisibility(View.VISIBLE);
        window.updateSpeed(up, down);
    }
}
