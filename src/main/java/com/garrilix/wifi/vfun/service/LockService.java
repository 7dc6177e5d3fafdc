/*
 * A self-rescheduling runnable on the main thread drives the loop: each run checks the front app
 * and posts the next run a second later. Shared state lives in PrefsUtil. "app_lock_state" keeps
 * the loop alive, "locked_apps" is a comma-separated package list, and "unlocked_package" marks
 * the one app let through until another app comes to the front. lastForeground makes a check act
 * only when the front app changes.
 */
package com.garrilix.wifi.vfun.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.garrilix.wifi.vfun.activity.GestureSelfUnlockLockActivity;
import com.garrilix.wifi.vfun.utils.PrefsUtil;

import java.util.Arrays;

/**
 * The app lock at work: once a second it reads from usage events which app came to the front; when that is one
 * of the locked apps ("locked_apps") and it was not just unlocked, it puts the unlock screen over it.
 */
public class LockService extends Service {

    private static final long CHECK_INTERVAL = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String lastForeground;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkForeground();
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removed first so a repeated start restarts the single loop instead of running two side
        // by side.
        handler.removeCallbacks(check);
        handler.post(check);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    private void checkForeground() {
        PrefsUtil prefs = PrefsUtil.getInstance();
        if (!prefs.getBoolean("app_lock_state", false)) {
            // stopSelf leads to onDestroy, which removes the next check that run() posts right
            // after this returns.
            stopSelf();
            return;
        }
        String foreground = foregroundPackage();
        // Null when no activity was resumed in the last minute; in that case, and when the front
        // app is unchanged, nothing happens.
        if (foreground == null || foreground.equals(lastForeground)) {
            return;
        }
        lastForeground = foreground;
        // This app's own screens, the unlock screen among them, are never locked, but they still
        // count as the last front app, so returning to a locked app is seen as a change.
        if (foreground.equals(getPackageName())) {
            return;
        }
        // Another app in front ends the last unlock.
        if (!foreground.equals(prefs.getString("unlocked_package", ""))) {
            prefs.putString("unlocked_package", "");
            if (Arrays.asList(prefs.getString("locked_apps", "").split(",")).contains(foreground)) {
                Intent intent = new Intent(this, GestureSelfUnlockLockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("lock_package_name", foreground);
                intent.putExtra("lock_from", "lock_from_lock_service");
                startActivity(intent);
            }
        }
    }

    /** The package of the last activity resumed in the past minute. */
    private String foregroundPackage() {
        UsageStatsManager manager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - 60 * 1000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String foreground = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                foreground = event.getPackageName();
            }
        }
        return foreground;
    }
}
