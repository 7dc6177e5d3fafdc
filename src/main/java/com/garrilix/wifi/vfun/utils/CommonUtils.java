package com.garrilix.wifi.vfun.utils;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Small helpers of the phone tools.
 */
public class CommonUtils {

    /** Turns the view's background from one colour to the other over the duration. */
    public static void startColorAnimation(int fromColor, int toColor, long duration, View view) {
        ValueAnimator animator = ValueAnimator.ofArgb(fromColor, toColor);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> view.setBackgroundColor((int) animation.getAnimatedValue()));
        animator.start();
    }
}
