/*
 * Schedules one-shot broadcasts: schedule wraps the action in an intent limited to this app's
 * package and has AlarmManager fire it once the delay has passed.
 */
package com.garrilix.wifi.vfun.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/** Sets one-shot alarms that broadcast an action to this app's AlarmReceiver after a delay. */
public class AlarmScheduler {

    public static void schedule(Context context, String action, long delayMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        // The request code is the action's hash, so scheduling the same action again reuses this
        // PendingIntent and replaces its pending alarm.
        PendingIntent operation = PendingIntent.getBroadcast(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, operation);
    }
}
