/*
 * Drives BaseFragmentActivity's swipe detection with synthetic touch events on a subclass that
 * counts onSwipeUp calls. A tap that does not move must not count. A finger moving up a few
 * hundred pixels counts once, and a gesture that keeps moving across more than a second still
 * counts once. Each test first lets over a second pass, since the gate allows one swipe per
 * second.
 */
package com.garrilix.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import host.AppTestRunner;

/** The swipe-up gesture that screens built on BaseFragmentActivity react to. */
@RunWith(AppTestRunner.class)
public class BaseFragmentActivityTest {

    public static class SwipeScreen extends BaseFragmentActivity {
        int swipes;

        @Override
        public void onSwipeUp() {
            swipes++;
        }
    }

    private static void touch(SwipeScreen screen, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Every event has x 300 and meta state 0; only the action and y change, so an upward move
        // is a falling y.
        MotionEvent event = MotionEvent.obtain(now, now, action, 300, y, 0);
        screen.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aSwipeUpCountsAndATapDoesNot() throws Exception {
        SwipeScreen screen = Robolectric.buildActivity(SwipeScreen.class).setup().get();
        screen.swipeEnabled = true;

        touch(screen, MotionEvent.ACTION_DOWN, 1500);
        touch(screen, MotionEvent.ACTION_UP, 1500);
        assertEquals(0, screen.swipes);

        // Lets 1.1 s of looper time pass after the tap and before the real swipe.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        touch(screen, MotionEvent.ACTION_DOWN, 1500);
        touch(screen, MotionEvent.ACTION_MOVE, 1200);
        touch(screen, MotionEvent.ACTION_UP, 1200);
        assertEquals(1, screen.swipes);
    }

    @Test
    public void aSwipeUpThatKeepsMovingCountsOnce() throws Exception {
        SwipeScreen screen = Robolectric.buildActivity(SwipeScreen.class).setup().get();
        screen.swipeEnabled = true;

        // The one-per-second swipe gate reads the wall clock, so real time passes here.
        Thread.sleep(1100);
        touch(screen, MotionEvent.ACTION_DOWN, 1500);
        touch(screen, MotionEvent.ACTION_MOVE, 1300);
        // A second pause during the same gesture would reopen the one-second gate, so a count of 1
        // shows that the gesture is counted once.
        Thread.sleep(1100);
        touch(screen, MotionEvent.ACTION_MOVE, 1100);
        touch(screen, MotionEvent.ACTION_UP, 1100);
        assertEquals(1, screen.swipes);
    }
}
