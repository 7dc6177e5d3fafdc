/*
 * Puts the process in the foreground by showing an ongoing, low-importance notification each time
 * a start command arrives. It returns START_STICKY, so the system recreates the service after
 * killing it.
 */
package com.garrilix.keep.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.garrilix.wifi.R;

/**
 * Keep-alive: holds the program in the foreground with an ongoing notification while the server's config asks
 * for it (HomeActivity starts it when keepAlive is on).
 */
public class ForegroundService extends Service {

    private static final String CHANNEL_ID = "keep_alive";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Android 8 and later need a channel before posting, and creating one whose id already
            // exists does not replace it, so repeating this on every start changes nothing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.mipmap.loading_icon_wifi)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.keep_alive_text))
                .setOngoing(true);
        // After a foreground start, such as the one JlJobService makes, this call must come within
        // a few seconds or the app is stopped with an error; the id must not be 0.
        startForeground(NOTIFICATION_ID, builder.build());
        // The intent is never read, so the null intent of a sticky restart needs no handling.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
