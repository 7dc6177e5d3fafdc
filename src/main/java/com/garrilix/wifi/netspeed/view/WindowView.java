package com.garrilix.wifi.netspeed.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.wifi.R;

/**
 * A floating window's content: the subclass inflates its layout, and the net speed goes into its speed_tv.
 */
public class WindowView extends LinearLayout {

    public WindowView(Context context) {
        super(context);
    }

    /** Shows the rates in bytes per second as "↑ up ↓ down". */
    public void updateSpeed(long up, long down) {
        TextView speedView = findViewById(R.id.speed_tv);
        if (speedView != null) {
            speedView.setText("↑" + formatSpeed(up) + " ↓" + formatSpeed(down));
        }
    }

    static String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + "B/s";
        }
        if (bytesPerSecond < 1024 * 1024) {
            return (bytesPerSecond >> 10) + "K/s";
        }
        return String.format("%.1fM/s", bytesPerSecond / (1024f * 1024f));
    }
}
