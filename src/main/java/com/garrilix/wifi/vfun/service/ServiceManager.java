/*
 * Runs as a sticky background service that keeps one static instance, registers battery, package
 * and alarm receivers, and arms four reminder alarms through AlarmScheduler, with their delays
 * stored in AlarmPrefs. On the first start, onStartCommand stores the service as the instance and
 * calls initAlarmsIfNeeded, which runs startAlarmWork only if AlarmPrefs does not already mark the
 * alarms as started. After that, onCreate re-arms any reminder whose stored delay is nonzero.
 * onDestroy unregisters and clears the receivers and the instance, and onTaskRemoved schedules an
 * "action_repeat_service" alarm one second out.
 */
package com.garrilix.wifi.vfun.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.garrilix.wifi.vfun.receiver.AlarmReceiver;
import com.garrilix.wifi.vfun.receiver.BatteryStatusReceiver;
import com.garrilix.wifi.vfun.receiver.PackageRecerver;
import com.garrilix.wifi.vfun.utils.AlarmPrefs;
import com.garrilix.wifi.vfun.utils.AlarmScheduler;
import com.garrilix.wifi.vfun.utils.CommonUtils;

import java.util.Random;

public class ServiceManager extends Service {

    public BatteryStatusReceiver batteryStatusReceiver;
    public PackageRecerver packageReceiver;
    /**
     * Static so other code can reach the running service. It is set in onStartCommand and cleared
     * in onDestroy, so null means no started instance.
     */
    public static ServiceManager instance;
    public AlarmReceiver alarmReceiver;
    /**
     * Starts true, and onStartCommand sets it false when it finds no instance. onDestroy schedules
     * the one-second restart alarm only while it is still true.
     */
    public boolean restartOnDestroy = true; //keep alive

    public static void setInstance(ServiceManager instance) {
        ServiceManager.instance = instance;
    }

    public static ServiceManager getInstance() {
        return instance;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only by start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Only reminders with a nonzero stored delay are re-armed, and startAlarmWork is what
        // first makes them nonzero.
        if (AlarmPrefs.getPhoneBoostTime() != 0) {
            // nextInt(29) + 1 gives 1 to 29, so the delay is 1 to 29 minutes; for example 7 gives
            // 420000 ms. The stored time stays nonzero, so the next onCreate re-arms this alarm.
            long randomTime = (new Random().nextInt(29) + 1) * 60 * 1000;
            AlarmPrefs.setPhoneBoostTime(randomTime);
            AlarmScheduler.schedule(this, "alarm phone boost", randomTime);
        }

        if (AlarmPrefs.getCpuCoolerTime() != 0) {
            long randomTime = (new Random().nextInt(29) + 1) * 60 * 1000;
            AlarmPrefs.setCpuCoolerTime(randomTime);
            AlarmScheduler.schedule(this, "alarm cpu cooler", randomTime);
        }

        if (AlarmPrefs.getBatterySaveTime() != 0) {
            long randomTime = (new Random().nextInt(29) + 1) * 60 * 1000;
            AlarmPrefs.setBatterySaveTime(randomTime);
            AlarmScheduler.schedule(this, "alarm battery save", randomTime);
        }

        // Unlike the other three reminders, the junk-file delay comes from
        // CommonUtils.getJunkFileDelay and is not written back to AlarmPrefs here.
        if (AlarmPrefs.getJunkFileTime() != 0) {
            AlarmScheduler.schedule(this, "alarm junk file", CommonUtils.getJunkFileDelay(true));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and emptyReceiver is never registered in this class, so the exception is
        // caught.
        try {
            unregisterReceiver(emptyReceiver);
        } catch (Exception e) {
            //empty
        }

        // Each receiver is unregistered and set to null, so a later onStartCommand creates and
        // registers a fresh one.
        if (batteryStatusReceiver != null) {
            batteryStatusReceiver.unregister(this);
            batteryStatusReceiver = null;
        }

        if (packageReceiver != null) {
            packageReceiver.unregister(this);
            packageReceiver = null;
        }

        if (alarmReceiver != null) {
            alarmReceiver.unregister(this);
            alarmReceiver = null;
        }

        setInstance(null);

        if (restartOnDestroy) {
            AlarmScheduler.schedule(this, "action_repeat_service", 1000L);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only a start with no current instance takes this branch; repeat start commands go
        // straight to receiver registration.
        if (getInstance() == null) {
            restartOnDestroy = false;

            setInstance(this);

            // Initial setup
            initAlarmsIfNeeded();
        }

        // These null checks make repeat start commands register each receiver at most once per
        // service object, until onDestroy clears it.
        if (batteryStatusReceiver == null) {
            batteryStatusReceiver = new BatteryStatusReceiver();
            batteryStatusReceiver.register(this);
        }
        if (packageReceiver == null) {
            packageReceiver = new PackageRecerver();
            packageReceiver.register(this);
        }
        if (alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver();
            alarmReceiver.register(this);
        }
        // START_STICKY asks the system to re-create the service after it is killed, which runs
        // onCreate and its alarm re-arming again.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the task schedules the same one-second restart alarm as onDestroy, whatever
        // restartOnDestroy holds.
        AlarmScheduler.schedule(this, "action_repeat_service", 1000L);
        super.onTaskRemoved(rootIntent);
    }

    public void initAlarmsIfNeeded() {
        // The started flag is kept in AlarmPrefs, so this setup runs once across service restarts,
        // and later restarts rely on onCreate instead.
        if (!AlarmPrefs.isAlarmStarted()) {
            startAlarmWork();
        }
    }

    /** Sets the four reminders as onCreate re-arms them, stores their times and marks them started. */
    public void startAlarmWork() {
        long boostTime = (new Random().nextInt(29) + 1) * 60 * 1000;
        AlarmPrefs.setPhoneBoostTime(boostTime);
        AlarmScheduler.schedule(this, "alarm phone boost", boostTime);
        long coolerTime = (new Random().nextInt(29) + 1) * 60 * 1000;
        AlarmPrefs.setCpuCoolerTime(coolerTime);
        AlarmScheduler.schedule(this, "alarm cpu cooler", coolerTime);
        long batteryTime = (new Random().nextInt(29) + 1) * 60 * 1000;
        AlarmPrefs.setBatterySaveTime(batteryTime);
        AlarmScheduler.schedule(this, "alarm battery save", batteryTime);
        long junkTime = CommonUtils.getJunkFileDelay(true);
        AlarmPrefs.setJunkFileTime(junkTime);
        AlarmScheduler.schedule(this, "alarm junk file", junkTime);
        AlarmPrefs.setAlarmStarted(true);
    }


    public void onAlarmsReady() {

    }

    public void logMessage(String message) { //Nothing
    }

    public void reportError(String message) { //Nothing
    }

    /**
     * A receiver with an empty body, used in this class only by the unregister call in onDestroy.
     */
    public BroadcastReceiver emptyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
}
