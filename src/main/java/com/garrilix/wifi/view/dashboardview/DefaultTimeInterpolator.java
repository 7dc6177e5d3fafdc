package com.garrilix.wifi.view.dashboardview;

import android.animation.TimeInterpolator;

/**
 * The dashboard's default pointer motion: fast at first, slowing to the target (decelerate).
 */
public class DefaultTimeInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return 1.0f - (1.0f - input) * (1.0f - input);
    }
}
