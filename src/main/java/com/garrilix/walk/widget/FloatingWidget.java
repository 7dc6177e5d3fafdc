package com.garrilix.walk.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The floating red packet of the home feed: an image that floats up and down while started. The mode is how
 * far it floats, in dp; the widget stops with the activity it is attached to.
 */
public class FloatingWidget extends AppCompatImageView {

    private ObjectAnimator animator;
    private Activity activity;
    private int mode;

    public FloatingWidget(Context context) {
        super(context);
    }

    public FloatingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Shows the widget and starts floating, unless its activity is going away. */
    public void start() {
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        setVisibility(View.VISIBLE);
        if (animator == null) {
            float distance = mode * getResources().getDisplayMetrics().density;
            animator = ObjectAnimator.ofFloat(this, "translationY", 0, -distance, 0);
            animator.setDuration(1600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.start();
    }

    /** Stops floating and hides the widget. */
    public void stop() {
        reset();
        setVisibility(View.GONE);
    }

    /** Stops floating and puts the widget back in its place. */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setTranslationY(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        reset();
        super.onDetachedFromWindow();
    }
}
