package com.garrilix.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The small on/off switch of the walk popups (the sign-in reminder): a plain switch.
 */
public class SmallTrackSwitch extends SwitchCompat {

    public SmallTrackSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
