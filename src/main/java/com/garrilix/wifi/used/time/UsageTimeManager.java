/*
 * Walks the system's foreground and background events over a span of whole days, counting arrivals
 * in front and summing foreground time per package, and keeps each foreground stretch per package.
 * queryUsage rebuilds both results, and getAppTaskInfoList and getUsageDetailList hand out copies
 * of them. All three are synchronized on the single shared instance, so a reader never sees a
 * half-built result.
 */
package com.garrilix.wifi.used.time;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.garrilix.wifi.bean.HomeMainAppTaskInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How often and how long each app was used, from the system's usage events (needs usage access).
 */
public class UsageTimeManager {

    /**
     * Created once and kept for the process; it holds only the application context.
     */
    private static UsageTimeManager instance;

    private final Context context;
    /**
     * Result of the last query, busiest first.
     */
    private final List<HomeMainAppTaskInfo> appTaskInfoList = new ArrayList<>();
    /**
     * Foreground stretches of the last query, keyed by package name.
     */
    private final Map<String, List<HomeAppUsageDetail>> usageDetails = new LinkedHashMap<>();

    private UsageTimeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UsageTimeManager getInstance(Context context) {
        if (instance == null) {
            instance = new UsageTimeManager(context);
        }
        return instance;
    }

    /**
     * Reads the usage of the days from `dayOffset` days ago, `days` days long (0, 1: today), busiest app first.
     */
    public synchronized void queryUsage(int dayOffset, int days) {
        Calendar calendar = Calendar.getInstance();
        // Starts at local midnight today, then moves back dayOffset days. For example, dayOffset 1
        // and days 1 cover yesterday's midnight to today's midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, -dayOffset);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        // The end never passes the present, so a stretch still open today ends at now rather than
        // at midnight.
        long end = Math.min(calendar.getTimeInMillis(), System.currentTimeMillis());

        // Per package, index 0 is how many times it came to the front and index 1 the milliseconds
        // it spent there.
        Map<String, long[]> usage = new LinkedHashMap<>();
        // When each package last came to the front without having left yet.
        Map<String, Long> resumedAt = new LinkedHashMap<>();
        usageDetails.clear();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = manager.queryEvents(start, end);
        UsageEvents.Event event = new UsageEvents.Event();
        // A null result from queryEvents is treated as no events.
        while (events != null && events.hasNextEvent()) {
            // One Event object is reused, and its fields are read before the next call overwrites
            // them.
            events.getNextEvent(event);
            String packageName = event.getPackageName();
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // A second foreground event with no background event in between replaces the open
                // start, so the earlier stretch is not counted.
                resumedAt.put(packageName, event.getTimeStamp());
                long[] counts = usage.get(packageName);
                if (counts == null) {
                    counts = new long[2];
                    usage.put(packageName, counts);
                }
                counts[0]++;
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                Long from = resumedAt.remove(packageName);
                long[] counts = usage.get(packageName);
                // A background event with no open start, such as for an app already in front
                // before the span began, adds nothing.
                if (from != null && counts != null) {
                    counts[1] += event.getTimeStamp() - from;
                    addDetail(packageName, from, event.getTimeStamp());
                }
            }
        }
        // Apps still in front are counted up to the span's end. Every key here also has an entry
        // in usage, because the same foreground branch fills both maps.
        for (Map.Entry<String, Long> open : resumedAt.entrySet()) {
            usage.get(open.getKey())[1] += end - open.getValue();
            addDetail(open.getKey(), open.getValue(), end);
        }

        appTaskInfoList.clear();
        for (Map.Entry<String, long[]> entry : usage.entrySet()) {
            // The count is narrowed to int; the time stays in milliseconds.
            appTaskInfoList.add(new HomeMainAppTaskInfo(entry.getKey(), (int) entry.getValue()[0], entry.getValue()[1]));
        }
        // Sorted by getmUsedTime, largest first.
        Collections.sort(appTaskInfoList, (a, b) -> Long.compare(b.getmUsedTime(), a.getmUsedTime()));
    }

    private void addDetail(String packageName, long start, long end) {
        List<HomeAppUsageDetail> details = usageDetails.get(packageName);
        if (details == null) {
            details = new ArrayList<>();
            usageDetails.put(packageName, details);
        }
        details.add(new HomeAppUsageDetail(start, end));
    }

    /** The home screen keeps the day's usage up to date while it is in the foreground. */
    public void recordUsage(int dayOffset, int days) {
        queryUsage(dayOffset, days);
    }

    public synchronized List<HomeMainAppTaskInfo> getAppTaskInfoList() {
        return new ArrayList<>(appTaskInfoList);
    }

    /** The app's foreground stretches of the last query, in the order they began. */
    public synchronized List<HomeAppUsageDetail> getUsageDetailList(String packageName) {
        List<HomeAppUsageDetail> details = usageDetails.get(packageName);
        // The list is a copy, so callers can sort or change it without touching the stored
        // stretches.
        List<HomeAppUsageDetail> list = details == null ? new ArrayList<>() : new ArrayList<>(details);
        Collections.sort(list, (a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
        return list;
    }
}
