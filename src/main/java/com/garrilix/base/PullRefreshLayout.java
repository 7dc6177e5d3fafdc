/*
 * Tracks one vertical pull. onInterceptTouchEvent claims the gesture once startDragIfPulled sees a
 * downward move past the touch slop while the content cannot scroll up. onTouchEvent then moves
 * the content and spinner through setOffset. On release the layout either settles at
 * triggerDistance and fires the listener, or springs back to 0. offset, refreshing and dragging
 * are shared by the touch path and setRefreshing, and animateOffset keeps at most one animator
 * running.
 */
package com.garrilix.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container around one content view (a list or a scroll view). Pulled down while the
 * content is at its top and let go past the trigger distance, it shows a spinner, calls
 * OnRefreshListener.onRefresh() and stays open until setRefreshing(false).
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar indicator;
    private final int indicatorSize;
    private final int triggerDistance;
    private final int touchSlop;
    private OnRefreshListener listener;
    private ValueAnimator animator;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 32dp spinner and a 64dp trigger; at density 2 these are 64 and 128 pixels.
        indicatorSize = (int) (32 * density);
        triggerDistance = (int) (64 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicator = new ProgressBar(context);
        indicator.setVisibility(GONE);
        // The spinner is a child too, which is why getContent has to skip it.
        addView(indicator, new LayoutParams(indicatorSize, indicatorSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // A repeated call with the same value does nothing, so no animation restarts.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        animateOffset(refreshing ? triggerDistance : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev);
        }
        // Returning true takes the rest of the gesture from the content, which then receives
        // ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                // For example, with touchSlop 8 and the finger 136 px below downY, the offset is
                // (136 - 8) / 2 = 64.
                if (dragging) {
                    // Half the finger's travel, so the pull feels resisted.
                    setOffset(Math.max(0, ev.getY() - downY - touchSlop) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A release at exactly triggerDistance counts. The listener runs after the
                    // settle animation starts, and refreshing stays true until
                    // setRefreshing(false).
                    if (offset >= triggerDistance) {
                        refreshing = true;
                        animateOffset(triggerDistance);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        animateOffset(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDragIfPulled(MotionEvent ev) {
        View content = getContent();
        // No drag starts while refreshing or disabled; with no content view, the layout counts as
        // being at its top.
        if (!dragging && !refreshing && isEnabled() && ev.getY() - downY > touchSlop
                && (content == null || !content.canScrollVertically(-1))) {
            dragging = true;
            // Cancelling a running animation lets the finger take over from whatever offset it
            // left.
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    private View getContent() {
        // Searching from the last child returns the most recently added view that is not the
        // spinner.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != indicator) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void animateOffset(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current offset, so an interrupted one carries on without a
        // jump.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> setOffset((Float) animation.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        // At density 2 with offset 128, the spinner's translation is (128 - 64) / 2 = 32, so it
        // spans 32 to 96 inside the 0 to 128 gap.
        indicator.setVisibility(value > 0 ? VISIBLE : GONE);
        // The spinner sits centred in the gap the content leaves at the top.
        indicator.setTranslationY((value - indicatorSize) / 2);
    }
}
