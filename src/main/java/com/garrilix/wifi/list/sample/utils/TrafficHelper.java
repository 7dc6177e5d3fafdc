package com.garrilix.wifi.list.sample.utils;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Bytes moved on the mobile and WiFi networks between two times, from the system's network statistics.
 */
public class TrafficHelper {

    private final NetworkStatsManager statsManager;

    public TrafficHelper(NetworkStatsManager statsManager) {
        this.statsManager = statsManager;
    }

    /** Midnight today, in milliseconds. */
    public static long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Midnight of the first day of this month, in milliseconds. */
    public static long getMonthStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayStartTime());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public long getMobileBytes(Context context, long start, long end) {
        return getBytes(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context), start, end);
    }

    private static String getSubscriberId(Context context) {
        String subscriberId = null;
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = telephony.getSubscriberId();
        } catch (SecurityException e) {
            // Without READ_PHONE_STATE the device-wide mobile total is asked for.
        }
        return subscriberId;
    }

    /** Bytes moved on the mobile network between two times, summed per app uid. */
    public Map<Integer, Long> getMobileBytesByUid(Context context, long start, long end) {
        return getBytesByUid(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context), start, end);
    }

    /** Bytes moved on WiFi between two times, summed per app uid. */
    public Map<Integer, Long> getWifiBytesByUid(long start, long end) {
        return getBytesByUid(ConnectivityManager.TYPE_WIFI, "", start, end);
    }

    private Map<Integer, Long> getBytesByUid(int networkType, String subscriberId, long start, long end) {
        Map<Integer, Long> bytes = new HashMap<>();
        if (statsManager == null) {
            return bytes;
        }
        try {
            NetworkStats stats = statsManager.querySummary(networkType, subscriberId, start, end);
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                Long sum = bytes.get(bucket.getUid());
                bytes.put(bucket.getUid(), (sum == null ? 0 : sum) + bucket.getRxBytes() + bucket.getTxBytes());
            }
            stats.close();
        } catch (Exception e) {
            // Without usage access there are no per-app statistics.
        }
        return bytes;
    }

    public long getWifiBytes(long start, long end) {
        return getBytes(ConnectivityManager.TYPE_WIFI, "", start, end);
    }

    private long getBytes(int networkType, String subscriberId, long start, long end) {
        if (statsManager == null) {
            return 0;
        }
        try {
            NetworkStats.Bucket bucket = statsManager.querySummaryForDevice(networkType, subscriberId, start, end);
            return bucket == null ? 0 : bucket.getRxBytes() + bucket.getTxBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
