package com.garrilix.wifi.vfun.model;

import android.graphics.drawable.Drawable;

/**
 * A junk item the clean animation shows: type 0 an app's cache, 1 an app (with its icon), 2 a download,
 * 3 a document.
 */
public class JunkFileItem {
    private int type;
    private Drawable icon;

    public int getType() {
        return type;
    }

    public Drawable getIcon() {
        return icon;
    }
}
