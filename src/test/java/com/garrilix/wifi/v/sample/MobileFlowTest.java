/*
 * Robolectric test of the mobile-flow setting screen. It fakes this month's traffic through
 * FakeNetworkStats for both mobile and WiFi, launches SetMobileFlowActivity and checks the used
 * amount. It then enters a monthly plan and saves it, and checks the stored Hawk value and the
 * plan, remainder and progress views. Only mobile bytes count as used; the WiFi bytes are there to
 * show they are excluded.
 */
package com.garrilix.wifi.v.sample;

import host.FakeNetworkStats;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.list.sample.utils.TrafficHelper;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import host.AppTestRunner;
import host.StartApp;

/** The mobile-flow setting: the plan the user sets, this month's mobile use and what remains. */
@RunWith(AppTestRunner.class)
public class MobileFlowTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void thePlanSetIsKeptAndTheRemainderFollowsThisMonthsUse() throws Exception {
        // All amounts are in MiB, 1,048,576 bytes, and the screen shows them as "MB".
        long mb = 1024L * 1024L;
        // Mobile traffic of 200 MB received plus 100 MB sent gives 300 MB used. The 500 MB of WiFi
        // must not be added. The timestamp is one second after today's start, so it falls inside
        // this month.
        new FakeNetworkStats()
                .add(ConnectivityManager.TYPE_MOBILE, 10050, TrafficHelper.getTodayStartTime() + 1000, 200 * mb, 100 * mb)
                .add(ConnectivityManager.TYPE_WIFI, 10050, TrafficHelper.getTodayStartTime() + 1000, 500 * mb, 0)
                .install();
        SetMobileFlowActivity activity = (SetMobileFlowActivity) StartApp.launch(
                new Intent(RuntimeEnvironment.getApplication(), SetMobileFlowActivity.class));
        // Idled so the traffic query has filled the views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300.00 MB", ((TextView) activity.findViewById(R.id.usedTv)).getText().toString());
        // With no plan saved yet, the remainder shows "未设置" instead of a number.
        assertEquals("未设置", ((TextView) activity.findViewById(R.id.remainTv)).getText().toString());

        ((EditText) activity.findViewById(R.id.planEt)).setText("1024");
        activity.findViewById(R.id.saveBtn).performClick();

        // Saved under KEY_MOBILE_FLOW_PLAN as a long.
        assertEquals(1024L, (long) Hawk.get("KEY_MOBILE_FLOW_PLAN", 0L));
        assertEquals("1024.00 MB", ((TextView) activity.findViewById(R.id.planTv)).getText().toString());
        // 1024 - 300 = 724 MB remain.
        assertEquals("724.00 MB", ((TextView) activity.findViewById(R.id.remainTv)).getText().toString());
        // Progress is the used share as a whole percent: 300 / 1024 = 29.3, shown as 29.
        assertEquals(29, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
    }
}
