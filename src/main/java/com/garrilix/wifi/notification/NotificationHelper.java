/*
 * Keeps one ongoing notification that names the active network type and rebuilds it on each
 * NetworkChangeEvent delivered on the main thread. The singleton registers itself with EventBus in
 * its constructor, so getInstance() must run once before any event is handled, and nothing here
 * unregisters it. The Hawk flag is read on every event. Turning it off stops the updates, but the
 * last notification stays until cancelNotification() removes it by the same id.
 */
package com.garrilix.wifi.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.garrilix.AppApplication;
import com.garrilix.wifi.R;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.garrilix.wifi.bean.NetworkChangeEvent;

/**
 * The notification bar: an ongoing notification with the current network, refreshed on each
 * NetworkChangeEvent while KEY_SHOW_NOTIFICATION_BAR is on (the default); the settings' switch cancels it.
 */
public class NotificationHelper {

    public static final int NOTIFICATION_ID = 1002;
    private static final String CHANNEL_ID = "net_bar";
    private static NotificationHelper instance;

    private NotificationHelper() {
        EventBus.getDefault().register(this);
    }

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        // The flag defaults to true, so the bar shows when the key has never been stored.
        if (!Hawk.get("KEY_SHOW_NOTIFICATION_BAR", Boolean.TRUE)) {
            return;
        }
        Context context = AppApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel. Creating a channel that already
            // exists does no harm, so this runs on every event.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active or connected network, the text uses the no-network string instead of a
        // type name such as WIFI or MOBILE.
        String network = info != null && info.isConnected() ? info.getTypeName() : context.getString(R.string.notification_no_network);
        builder.setSmallIcon(R.mipmap.loading_icon_wifi)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_network, network))
                .setOngoing(true);
        // Reusing NOTIFICATION_ID replaces the earlier notification instead of adding another.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancelNotification(NotificationManager manager) {
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
