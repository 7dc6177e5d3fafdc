/*
 * Checks where the inner splash leads for each position. The single test launches the splash with
 * each position in turn, advances the looper a second and checks that the splash is finishing. It
 * then checks either the page it started and the FLAG_ACTIVITY_FORWARD_RESULT flag on that intent,
 * or that nothing was started.
 */
package com.garrilix.wifi.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garrilix.wifi.luckly.activity.CircleLotteryActivity;
import com.garrilix.wifi.luckly.activity.LuckyFlopActivity;
import com.garrilix.wifi.luckly.activity.LuckyRedActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import host.AppTestRunner;
import host.StartApp;

/** The inner splash leads to the page of its position, handing on its caller's result; a home tab's goes back. */
@RunWith(AppTestRunner.class)
public class InnerSplashTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void eachPositionOpensItsPageWhenTheSplashEnds() throws Exception {
        // Each row pairs a position with the page it should open, and null means the splash starts
        // nothing, as for positions 13 and 7.
        Object[][] pages = {{0, LuckyFlopActivity.class}, {2, CircleLotteryActivity.class}, {3, LuckyRedActivity.class},
                {4, BatteryChangeActivity.class}, {10, AtmWithDrawActivity.class}, {13, null}, {7, null}};
        for (Object[] page : pages) {
            Activity splash = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), InnerSplashActivity.class)
                    .putExtra(InnerSplashActivity.POSITION_KEY, (int) page[0]));
            // One second of looper time is long enough for the splash to end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

            assertTrue(splash.isFinishing());
            // Each splash has its own shadow, so a page started by an earlier splash in the loop
            // is not read here.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (page[1] == null) {
                assertNull(next);
            } else {
                assertEquals(((Class<?>) page[1]).getName(), next.getComponent().getClassName());
                // Masking the flags tests only the forward-result bit, so other flags on the
                // intent do not matter.
                assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            }
        }
    }
}
