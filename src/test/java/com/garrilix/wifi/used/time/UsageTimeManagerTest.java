/*
 * Robolectric test of UsageTimeManager's daily usage, built from foreground and background events
 * fed into the shadow UsageStatsManager. It checks that apps are sorted by total foreground time,
 * most first. It checks that an app with no closing background event counts up to the query time.
 * It also checks that each app keeps a count of openings and one detail entry per stretch. The
 * default time zone is moved so that all events fall after local midnight.
 */
package com.garrilix.wifi.used.time;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.garrilix.wifi.bean.HomeMainAppTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.AppTestRunner;

/** The usage of the day: apps by time in use, most first; an app still in front counts until now. */
@RunWith(AppTestRunner.class)
public class UsageTimeManagerTest {

    @Test
    public void appsAreSortedByTimeInUseAndAnOpenStretchRunsToNow() {
        // The day starts at local midnight: in a zone where it is midday now, the last hour is all today.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+d",
                12 - java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour())));
        // Example: at 03:xx UTC the zone becomes GMT+9 and local time is 12:xx. Then the earliest
        // event, 50 minutes back, is still today. UTC hours from 0 to 23 give zones from GMT+12 to
        // GMT-11.
        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        // App a has two stretches, 2 minutes and 1 minute: 3 minutes over 2 openings.
        shadowOf(usage).addEvent("com.example.a", now - 50 * 60_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent("com.example.a", now - 48 * 60_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        shadowOf(usage).addEvent("com.example.a", now - 47 * 60_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent("com.example.a", now - 46 * 60_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        // App b has one stretch of 10 minutes, the longest, so it sorts first.
        shadowOf(usage).addEvent("com.example.b", now - 45 * 60_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent("com.example.b", now - 35 * 60_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        // App c never goes to the background, so its stretch runs to the query time, about 4
        // minutes. That puts it between b and a. Its exact time is not asserted because the query
        // runs slightly after now.
        shadowOf(usage).addEvent("com.example.c", now - 4 * 60_000, UsageEvents.Event.MOVE_TO_FOREGROUND);

        UsageTimeManager manager = UsageTimeManager.getInstance(RuntimeEnvironment.getApplication());
        // queryUsage fills the manager's state, which getAppTaskInfoList and getUsageDetailList
        // then read.
        manager.queryUsage(0, 1);
        List<HomeMainAppTaskInfo> apps = manager.getAppTaskInfoList();

        assertEquals(3, apps.size());
        assertEquals("com.example.b", apps.get(0).getmPackageName());
        assertEquals(10 * 60_000L, apps.get(0).getmUsedTime());
        assertEquals("com.example.c", apps.get(1).getmPackageName());
        assertEquals("com.example.a", apps.get(2).getmPackageName());
        assertEquals(2, apps.get(2).getmUsedCount());
        assertEquals(3 * 60_000L, apps.get(2).getmUsedTime());
        // One detail entry per stretch of app a: 50 to 48 minutes ago and 47 to 46 minutes ago.
        assertEquals(2, manager.getUsageDetailList("com.example.a").size());
    }
}
