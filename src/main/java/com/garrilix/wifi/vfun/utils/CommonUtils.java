package com.garrilix.wifi.vfun.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.Random;

public class CommonUtils {

    /** The junk-file reminder comes back every four hours. */
    public static final long JUNK_FILE_INTERVAL = 4 * 60 * 60 * 1000L;

    /** Delay of the next junk-file reminder: four hours, plus 0 to 29 minutes when randomized. */
    public static long getJunkFileDelay(boolean randomized) {
        long delay = JUNK_FILE_INTERVAL;
        if (randomized) {
            delay += new Random().nextInt(30) * 60 * 1000L;
        }
        return delay;
    }

    /** Turns the view's background from one colour to the other over the given time. */
    public static void startColorAnimation(int fromColor, int toColor, long duration, View view) {
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> view.setBackgroundColor((int) animation.getAnimatedValue()));
        animator.start();
    }
}
