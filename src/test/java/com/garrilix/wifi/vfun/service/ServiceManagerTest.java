/*
 * Tests ServiceManager under Robolectric against the shadow AlarmManager. setUp stores prefs as if
 * the reminders had already been set, with a phone-boost delay, a junk-file time and the charging
 * reminder on. Each test builds the service, reads each scheduled alarm's action from its
 * PendingIntent, and measures its delay from elapsedRealtime. It then fires one alarm and compares
 * the titles of the posted notifications. The second test clears the prefs and starts the service
 * from the intent that creating WelcomeActivity sends.
 */
package com.garrilix.wifi.vfun.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;

import com.garrilix.wifi.main.activity.WelcomeActivity;
import com.garrilix.wifi.vfun.utils.AlarmPrefs;
import com.garrilix.wifi.vfun.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.AppTestRunner;

/**
 * ServiceManager, started by the program's start, sets the reminders, re-arms those that have a time, and its
 * receivers put up their notifications.
 */
@RunWith(AppTestRunner.class)
public class ServiceManagerTest {

    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Earlier runs set the reminders and left a phone-boost and a junk-file one; the charging reminder is on.
        AlarmPrefs.setAlarmStarted(true);
        // Five minutes in milliseconds: a whole number of minutes under thirty, as the first
        // test's bounds require.
        AlarmPrefs.setPhoneBoostTime(5 * 60 * 1000L);
        // The junk time is written directly under its key in the vfun_alarm file, as the nonzero
        // value 1.
        app.getSharedPreferences("vfun_alarm", Context.MODE_PRIVATE).edit().putLong("alarm junk file time", 1).commit();
        AlarmPrefs.setChargingFinishRemindEnabled(true);
    }

    /**
     * Collects the EXTRA_TITLE of every posted notification. A notification without a title adds
     * the string "null" through String.valueOf.
     */
    private List<String> notificationTitles() {
        List<String> titles = new ArrayList<>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            titles.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }

    @Test
    public void remindersAreReArmedAndFire() {
        // Delays are measured from now, which is read before the service starts. The exact
        // equalities below hold only while the clock stays where it was.
        long now = SystemClock.elapsedRealtime();
        ServiceController<ServiceManager> controller = Robolectric.buildService(ServiceManager.class).create().startCommand(0, 1);
        ServiceManager service = controller.get();
        assertEquals(service, ServiceManager.getInstance());

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Only reminders with a stored time are re-armed, and setUp stores just two: boost and
        // junk file.
        assertEquals(2, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm boost = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            long delay = alarm.getTriggerAtMs() - now;
            String action = shadowOf(alarm.operation).getSavedIntent().getAction();
            if ("alarm phone boost".equals(action)) {
                boost = alarm;
                assertEquals(AlarmPrefs.getPhoneBoostTime(), delay);
                // The boost delay equals the stored five minutes exactly, which also meets the
                // whole-minute and under-thirty-minute bounds.
                assertTrue(delay >= 0 && delay < 30 * 60 * 1000L && delay % (60 * 1000L) == 0);
            } else {
                assertEquals("alarm junk file", action);
                // The stored junk value of 1 is not used as the delay. The alarm falls between
                // JUNK_FILE_INTERVAL and thirty minutes past it.
                assertTrue(delay >= CommonUtils.JUNK_FILE_INTERVAL && delay < CommonUtils.JUNK_FILE_INTERVAL + 30 * 60 * 1000L);
            }
        }

        // Firing delivers the saved intent. Idling the main looper lets the receiver post its
        // notification before the titles are read.
        alarms.fireAlarm(boost);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[手机加速]", notificationTitles().toString());

        // The phone is on the charger and full.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL)
                .putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The sticky broadcast reports AC power, status full and level 100 of 100. After idling,
        // the charge-done title joins the boost one.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notificationTitles().toString(), notificationTitles().contains("充电完成"));
        controller.destroy();
    }

    @Test
    public void theProgramsStartSetsTheFourReminders() {
        // Clearing the vfun_alarm file removes the started flag and every stored time, so setup
        // starts from nothing.
        app.getSharedPreferences("vfun_alarm", Context.MODE_PRIVATE).edit().clear().commit();
        // Creating WelcomeActivity is enough to queue the ServiceManager start. That queued intent
        // is then used to build the service.
        Robolectric.buildActivity(WelcomeActivity.class).create();
        long now = SystemClock.elapsedRealtime();
        ServiceController<ServiceManager> controller = Robolectric.buildService(ServiceManager.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        Map<String, Long> delays = new HashMap<>();
        ShadowAlarmManager.ScheduledAlarm junk = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            String action = shadowOf(alarm.operation).getSavedIntent().getAction();
            delays.put(action, alarm.getTriggerAtMs() - now);
            junk = "alarm junk file".equals(action) ? alarm : junk;
        }
        // Four distinct actions are needed. An action armed twice would overwrite its map entry
        // and lower the count.
        assertEquals(4, delays.size());
        assertEquals(AlarmPrefs.getPhoneBoostTime(), (long) delays.get("alarm phone boost"));
        assertEquals(AlarmPrefs.getCpuCoolerTime(), (long) delays.get("alarm cpu cooler"));
        assertEquals(AlarmPrefs.getBatterySaveTime(), (long) delays.get("alarm battery save"));
        assertEquals(AlarmPrefs.getJunkFileTime(), (long) delays.get("alarm junk file"));
        // The started flag is saved as part of setup.
        assertTrue(AlarmPrefs.isAlarmStarted());

        // junk holds the last scheduled alarm whose action is the junk-file one.
        alarms.fireAlarm(junk);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[垃圾清理]", notificationTitles().toString());
        controller.destroy();
    }

    @Test
    public void aReminderWithoutATimeIsNotArmed() {
        // Zero counts as no time. Of the three stored times, only the cpu cooler's one minute is
        // armed.
        AlarmPrefs.setPhoneBoostTime(0);
        app.getSharedPreferences("vfun_alarm", Context.MODE_PRIVATE).edit().putLong("alarm junk file time", 0).commit();
        AlarmPrefs.setCpuCoolerTime(60 * 1000L);

        // Only create is called, with no startCommand, so arming already happens on creation.
        Robolectric.buildService(ServiceManager.class).create();

        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("alarm cpu cooler", shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getAction());
    }
}
