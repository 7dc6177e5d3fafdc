/*
 * Tests the WiFi safety screen. Robolectric shadows grant overlay drawing and deny notifications
 * and usage access, then the test checks the count of items to repair and the button of each row.
 * Tapping the usage access row opens the system usage access settings and, a second later, the
 * guide screen. After access is granted and a result is delivered, that row turns repaired and
 * disabled. Tapping the other two rows opens the floating ball settings and the app notification
 * settings.
 */
package com.garrilix.wifi.v.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.main.activity.FloatingBallSettingActivity;
import com.garrilix.wifi.main.activity.SettingGuideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import host.AppTestRunner;
import host.StartApp;

/** WiFi safety: one repair row per missing permission; usage access opens the settings with the guide over it. */
@RunWith(AppTestRunner.class)
public class WiFiSafeTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    /**
     * Takes a child position, not an adapter position, so the list must have been measured and
     * laid out first.
     */
    private static Button button(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.repairBtn);
    }

    @Test
    public void theRowsFollowThePermissionsAndUsageAccessIsRepaired() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Overlay drawing is granted and notifications and usage access are not. This gives row 0
        // as repaired, rows 1 and 2 as to repair, and a count of 2.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED marks usage stats access as denied for this app's own uid and package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);

        WiFiSafeActivity activity = (WiFiSafeActivity) StartApp.launch(new Intent(app, WiFiSafeActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("发现 2 项待修复", ((TextView) activity.findViewById(R.id.safeTextTv)).getText().toString());
        assertEquals("已修复", button(list, 0).getText().toString());
        assertEquals("待修复", button(list, 1).getText().toString());
        assertEquals("待修复", button(list, 2).getText().toString());

        button(list, 1).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        // The guide is started only after a delay, so idling for 1000 ms is what makes it the next
        // recorded activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(SettingGuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Access is granted before the result is delivered so the recheck on return finds it. The
        // result code is RESULT_CANCELED, so the screen rechecks whatever result the settings
        // return.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // Lays the rows out again so they show the state after the recheck.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("发现 1 项待修复", ((TextView) activity.findViewById(R.id.safeTextTv)).getText().toString());
        assertEquals("已修复", button(list, 1).getText().toString());
        // A repaired row also disables its button, so it cannot be tapped again.
        assertFalse(button(list, 1).isEnabled());

        list.getChildAt(0).findViewById(R.id.itemView).performClick();
        assertEquals(FloatingBallSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(2).findViewById(R.id.itemView).performClick();
        assertTrue("android.settings.APP_NOTIFICATION_SETTINGS".equals(shadowOf(activity).getNextStartedActivity().getAction()));
    }
}
