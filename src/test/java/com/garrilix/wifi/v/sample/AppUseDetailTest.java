/*
 * Robolectric test of AppUseDetailActivity, launched with a PackageLocal extra the way the traffic
 * rank opens it. Usage events for two apps are fed into the shadow UsageStatsManager. The screen
 * must show the app's title, its number of openings and total time today, and one row per stretch
 * of use. Only the launched package's events count; the other app's interleaved stretch must not
 * appear.
 */
package com.garrilix.wifi.v.sample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.v.sample.bean.PackageLocal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import host.AppTestRunner;
import host.StartApp;

/** An app's usage detail, as the traffic rank opens it: opens and time today, and each stretch of use. */
@RunWith(AppTestRunner.class)
public class AppUseDetailTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void theDetailCountsTheAppsStretchesOfUseToday() throws Exception {
        // The day starts at local midnight: in a zone where it is midday now, the last hour is all today.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+d",
                12 - java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour())));
        // The time zone is set just before, so all events within the last 40 minutes fall after
        // local midnight.
        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        // The video app has two stretches, 40 to 30 minutes ago (10:00) and 10 to 5 minutes ago
        // (05:00).
        shadowOf(usage).addEvent("com.example.video", now - 40 * 60_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent("com.example.video", now - 30 * 60_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        // The chat stretch sits between the video app's stretches and must not be counted for it.
        shadowOf(usage).addEvent("com.example.chat", now - 29 * 60_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent("com.example.chat", now - 20 * 60_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        shadowOf(usage).addEvent("com.example.video", now - 10 * 60_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent("com.example.video", now - 5 * 60_000, UsageEvents.Event.MOVE_TO_BACKGROUND);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppUseDetailActivity.class)
                .putExtra("PackageLocal", new PackageLocal("视频", "com.example.video", 3_000_000, 0));
        AppUseDetailActivity activity = (AppUseDetailActivity) StartApp.launch(intent);
        // Idled so the activity's loading of the usage data finishes before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("视频", ((TextView) activity.findViewById(R.id.headTitleTv)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView creates its child views only when it is measured and laid out. Without
        // these calls getChildAt would return null. 1080×1920 is tall enough for all four rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 1 holds the totals: 2 openings, and 10:00 + 05:00 = 15:00 of use.
        assertEquals("今日打开 2 次", ((TextView) list.getChildAt(1).findViewById(R.id.countTv)).getText().toString());
        assertEquals("使用时长 15:00", ((TextView) list.getChildAt(1).findViewById(R.id.timeTv)).getText().toString());
        // Rows 2 and 3 hold one stretch each, in the order the events happened.
        assertEquals("10:00", ((TextView) list.getChildAt(2).findViewById(R.id.durationTv)).getText().toString());
        assertEquals("05:00", ((TextView) list.getChildAt(3).findViewById(R.id.durationTv)).getText().toString());
    }
}
