package com.garrilix.wifi.vfun.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;

import com.garrilix.wifi.R;
import com.garrilix.wifi.vfun.utils.AlarmPrefs;
import com.garrilix.wifi.vfun.utils.PermissionUtils;

/**
 * Follows the battery. When a charger is plugged in with smart charging on, the switches saved in AlarmPrefs
 * take effect: WiFi, Bluetooth and sync off, the screen dimmed. When the battery is full on the charger and the
 * reminder is on, a notification says so, once per charge.
 */
public class BatteryStatusReceiver extends BroadcastReceiver {

    /** Screen brightness (0 to 255) that smart charging sets. */
    public static final int CHARGING_BRIGHTNESS = 30;
    private boolean plugged;
    private boolean fullReminded;

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean nowPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        boolean full = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_FULL
                || (scale > 0 && level >= scale);
        if (nowPlugged && !plugged && AlarmPrefs.isSmartChargeEnabled()) {
            applySmartCharge(context);
        }
        if (!nowPlugged) {
            fullReminded = false;
        } else if (full && !fullReminded && AlarmPrefs.isChargingFinishRemindEnabled()) {
            fullReminded = true;
            AlarmReceiver.notify(context, 5, R.string.remind_charging_finish_title, R.string.remind_charging_finish_text);
        }
        plugged = nowPlugged;
    }

    private void applySmartCharge(Context context) {
        try {
            if (AlarmPrefs.getBoolean("recharger wifi")) {
                ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
            }
        } catch (SecurityException e) {
            // a permission the phone withholds: that switch has no effect
        }
        try {
            if (AlarmPrefs.getBoolean("recharger bluetooth") && BluetoothAdapter.getDefaultAdapter() != null) {
                BluetoothAdapter.getDefaultAdapter().disable();
            }
        } catch (SecurityException e) {
            // a permission the phone withholds: that switch has no effect
        }
        try {
            if (AlarmPrefs.getBoolean("recharger syncchonized")) {
                ContentResolver.setMasterSyncAutomatically(false);
            }
        } catch (SecurityException e) {
            // a permission the phone withholds: that switch has no effect
        }
        try {
            if (AlarmPrefs.getBoolean("recharger brightness") && PermissionUtils.hasSystemPermission(context)) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, CHARGING_BRIGHTNESS);
            }
        } catch (SecurityException e) {
            // a permission the phone withholds: that switch has no effect
        }
    }
}
