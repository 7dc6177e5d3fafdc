/*
 * Tests SmartChargerActivity under Robolectric. The turn-on button on its splash layout writes
 * default switch values to AlarmPrefs. Each switch saves as it changes, and a new instance reads
 * the saved values back. The toolbar menu walks through two permission dialogs and then restarts
 * the screen. setMode fakes an app-op grant, openFromDialog confirms the PermissionDialog fragment
 * on screen, and startedForResult finds the settings intent sent for a given request code.
 */
package com.garrilix.wifi.vfun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.wifi.R;
import com.garrilix.wifi.vfun.dialog.PermissionDialog;
import com.garrilix.wifi.vfun.utils.AlarmPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import host.AppTestRunner;
import host.StartApp;

/** Smart charging: the first-run splash turns it on, the switches are saved, the menu asks for its permissions. */
@RunWith(AppTestRunner.class)
public class SmartChargerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    private void setMode(String op, int mode) {
        // Sets the op for this app's own uid and package in the shadow AppOpsManager. The test
        // uses MODE_DEFAULT for not yet granted and MODE_ALLOWED for granted.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(op, Process.myUid(), app.getPackageName(), mode);
    }

    /** Presses "去开启" on the permission dialog the screen shows. */
    private static void openFromDialog(FragmentActivity activity, String title) {
        // Idling first lets the fragment commit run, so the dialog can be found by its tag, the
        // class name. Idling again after the click runs whatever the button posted before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        PermissionDialog dialog = (PermissionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PermissionDialog.class.getName());
        assertNotNull(dialog);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertEquals(title, shadowOf(alert).getTitle().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes queued results off the queue one by one, dropping any with another request code, until
     * it finds the one asked for. It fails if the queue runs out first.
     */
    private static ShadowActivity.IntentForResult startedForResult(ShadowActivity shadow, int requestCode) {
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        while (started != null && started.requestCode != requestCode) {
            started = shadow.getNextStartedActivityForResult();
        }
        assertNotNull(started);
        return started;
    }

    @Test
    public void turnOnSavesTheSwitchesAndTheMenuAsksForPermissions() throws Exception {
        SmartChargerActivity charger = (SmartChargerActivity) StartApp.launch(new Intent(app, SmartChargerActivity.class));
        // A first launch shows the splash layout and keeps the switches hidden.
        assertTrue(charger.splashLayout.isShown());
        assertFalse(charger.contentLayout.isShown());

        // Turning on enables smart charging, the finish reminder, wifi and brightness, and leaves
        // bluetooth off. Tapping the bluetooth switch afterwards writes true at once.
        charger.findViewById(R.id.tv_turn_on).performClick();
        assertTrue(charger.contentLayout.isShown());
        assertTrue(AlarmPrefs.isSmartChargeEnabled());
        assertTrue(AlarmPrefs.isChargingFinishRemindEnabled());
        assertTrue(AlarmPrefs.getBoolean("recharger wifi"));
        assertTrue(AlarmPrefs.getBoolean("recharger brightness"));
        assertFalse(AlarmPrefs.getBoolean("recharger bluetooth"));
        assertEquals("已开启", ((TextView) charger.findViewById(R.id.tv_status_wifi)).getText().toString());
        ((SwitchCompat) charger.findViewById(R.id.sw_bluetooth)).performClick();
        assertTrue(AlarmPrefs.getBoolean("recharger bluetooth"));

        // Opened again, it goes straight to the switches as saved.
        SmartChargerActivity again = (SmartChargerActivity) StartApp.launch(new Intent(app, SmartChargerActivity.class));
        // On a second launch the splash is GONE, not merely hidden.
        assertEquals(View.GONE, again.splashLayout.getVisibility());
        assertTrue(again.onOffSwitch.isChecked() && again.wifiSwitch.isChecked() && again.chargingFinishSwitch.isChecked());

        // The menu: usage access first, then changing system settings (neither granted yet), then the screen
        // starts anew.
        setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_DEFAULT);
        setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_DEFAULT);
        // Cleared so that the restart search at the end only sees activities started from this
        // point on.
        shadowOf(app).clearNextStartedActivities();
        again.findViewById(R.id.id_menu_toolbar).performClick();
        assertFalse(again.isFinishing());
        openFromDialog(again, "开启查看使用情况权限");
        ShadowActivity shadow = shadowOf(again);
        // The usage-access settings intent is started with request code 112. The op is set to
        // allowed before the result is delivered, as if the user had granted it in settings.
        ShadowActivity.IntentForResult usage = startedForResult(shadow, 112);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.intent.getAction());
        setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_ALLOWED);
        shadow.receiveResult(usage.intent, Activity.RESULT_OK, null);

        openFromDialog(again, "开启修改系统设置权限");
        // Write-settings uses request code 115. Only after both results return with the ops
        // allowed does the screen relaunch itself.
        ShadowActivity.IntentForResult write = startedForResult(shadow, 115);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.intent.getAction());
        setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_ALLOWED);
        shadow.receiveResult(write.intent, Activity.RESULT_OK, null);

        // Skips other started activities until one aimed at SmartChargerActivity. The old instance
        // is finishing, so the screen comes back as a new instance.
        Intent restarted = shadowOf(app).getNextStartedActivity();
        while (restarted != null && !SmartChargerActivity.class.getName().equals(restarted.getComponent().getClassName())) {
            restarted = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(restarted);
        assertTrue(again.isFinishing());
    }

    @Test
    public void reopenedTheScreenShowsTheSwitchesAsSaved() throws Exception {
        SmartChargerActivity charger = (SmartChargerActivity) StartApp.launch(new Intent(app, SmartChargerActivity.class));
        charger.findViewById(R.id.tv_turn_on).performClick();
        // After turning on, wifi flips from on to off and bluetooth from off to on. The next
        // instance must show both flips.
        charger.wifiSwitch.performClick();
        charger.bluetoothSwitch.performClick();

        SmartChargerActivity again = (SmartChargerActivity) StartApp.launch(new Intent(app, SmartChargerActivity.class));
        assertFalse(again.wifiSwitch.isChecked());
        assertFalse(AlarmPrefs.getBoolean("recharger wifi"));
        assertTrue(again.bluetoothSwitch.isChecked());
        assertEquals("已开启", again.bluetoothStatusText.getText().toString());

        // off, as the layout starts: the settings stay dimmed and locked
        again.onOffSwitch.performClick();
        // The main switch being off is saved. The next instance disables the setting switches and
        // sets the settings layout's alpha to 0.6, checked with zero tolerance.
        SmartChargerActivity off = (SmartChargerActivity) StartApp.launch(new Intent(app, SmartChargerActivity.class));
        assertFalse(off.wifiSwitch.isEnabled());
        assertEquals(0.6f, off.settingLayout.getAlpha(), 0f);
    }
}
