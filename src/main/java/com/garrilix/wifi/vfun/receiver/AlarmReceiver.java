/*
 * Registered at run time through register, not from the manifest, for five actions. Four of them
 * map to a reminder notification with fixed ids 1 to 4, and the fifth starts ServiceManager.
 * notify is shared with BatteryStatusReceiver, which uses id 5; each call makes sure the reminder
 * channel exists, builds an auto-cancelling notification and attaches a tap intent only when the
 * app has a launch activity. unregister must be paired with register on the same context.
 */
package com.garrilix.wifi.vfun.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garrilix.wifi.R;
import com.garrilix.wifi.vfun.service.ServiceManager;

/**
 * Hears the alarms AlarmScheduler sets: each reminder alarm puts up its notification, which opens the app;
 * "action_repeat_service" starts ServiceManager again.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_PHONE_BOOST = "alarm phone boost";
    public static final String ACTION_CPU_COOLER = "alarm cpu cooler";
    public static final String ACTION_BATTERY_SAVE = "alarm battery save";
    public static final String ACTION_JUNK_FILE = "alarm junk file";
    public static final String ACTION_REPEAT_SERVICE = "action_repeat_service";
    private static final String CHANNEL_ID = "vfun_reminder";

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PHONE_BOOST);
        filter.addAction(ACTION_CPU_COOLER);
        filter.addAction(ACTION_BATTERY_SAVE);
        filter.addAction(ACTION_JUNK_FILE);
        filter.addAction(ACTION_REPEAT_SERVICE);
        // From Android 13 a receiver registered at run time must state whether other apps may
        // reach it; not exported keeps their broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A switch on a null String throws, so an intent with no action is dropped here.
        if (action == null) {
            return;
        }
        switch (action) {
            case ACTION_PHONE_BOOST:
                notify(context, 1, R.string.remind_phone_boost_title, R.string.remind_phone_boost_text);
                break;
            case ACTION_CPU_COOLER:
                notify(context, 2, R.string.remind_cpu_cooler_title, R.string.remind_cpu_cooler_text);
                break;
            case ACTION_BATTERY_SAVE:
                notify(context, 3, R.string.remind_battery_save_title, R.string.remind_battery_save_text);
                break;
            case ACTION_JUNK_FILE:
                notify(context, 4, R.string.remind_junk_file_title, R.string.remind_junk_file_text);
                break;
            case ACTION_REPEAT_SERVICE:
                // Starts ServiceManager from the receiver's context; no notification is shown for
                // this action.
                context.startService(new Intent(context, ServiceManager.class));
                break;
            default:
                break;
        }
    }

    /** Puts up a reminder that opens the app when tapped. */
    static void notify(Context context, int id, int title, int text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not add a second one, so doing this on
            // every reminder still leaves one channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.remind_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Null when the app has no launcher activity; the notification is then shown with no tap
        // action.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.loading_icon_wifi)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(text))
                .setAutoCancel(true);
        if (open != null) {
            // The id doubles as the request code, so each reminder keeps its own PendingIntent
            // instead of sharing one; newer Android requires the mutability flag.
            builder.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());
    }
}
