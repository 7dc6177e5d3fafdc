/*
 * Runs the traffic rank screen from start to finish. Two apps are installed and fake per-uid
 * network stats are set up, two records from today and one from forty days earlier. The screen is
 * launched with DateType 1. The test then checks the title, the mobile and WiFi totals, the order
 * of the rows, and that tapping a row opens the usage detail screen. StartApp.closeAll runs after
 * each test so no activity is carried into the next one.
 */
package com.garrilix.wifi.v.sample;

import host.Device;
import host.FakeNetworkStats;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.list.sample.utils.TrafficHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import host.AppTestRunner;
import host.StartApp;

/** The traffic rank of the apps for the period its DateType names. */
@RunWith(AppTestRunner.class)
public class TrafficRankTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void todaysRankListsTheAppsByTheirBytesToday() throws Exception {
        Device.install(RuntimeEnvironment.getApplication(), "com.example.video", "视频", 10050, null);
        Device.install(RuntimeEnvironment.getApplication(), "com.example.chat", "聊天", 10051, null);
        long today = TrafficHelper.getTodayStartTime();
        // From today, uid 10050 has 3,000,000 + 1,000,000 = 4,000,000 mobile bytes and uid 10051
        // has 5,000,000 + 1,000,000 = 6,000,000 WiFi bytes. The 90,000,000-byte record is 40 days
        // of 86,400,000 ms before the start of today. It must fall outside today's period, or 视频
        // would top the list and the WiFi total would be wrong.
        new FakeNetworkStats()
                .add(ConnectivityManager.TYPE_MOBILE, 10050, today + 1000, 3_000_000, 1_000_000)
                .add(ConnectivityManager.TYPE_WIFI, 10051, today + 2000, 5_000_000, 1_000_000)
                .add(ConnectivityManager.TYPE_WIFI, 10050, today - 86_400_000L * 40, 90_000_000, 0)
                .install();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficRankActivity.class).putExtra("DateType", 1);
        TrafficRankActivity activity = (TrafficRankActivity) StartApp.launch(intent);
        // Idles the main looper so that work the activity posted while starting has run before its
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("今日流量排行", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        // The expected totals match the byte sums above in units of 1,000,000 bytes: 4,000,000
        // reads as 4.00 MB and 6,000,000 as 6.00 MB.
        assertEquals("移动数据 4.00 MB　WiFi 6.00 MB", ((TextView) activity.findViewById(R.id.totalTv)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The RecyclerView only creates its row views after a measure and layout pass, so without
        // these two calls getChildAt would find no rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // 聊天 with 6,000,000 bytes comes before 视频 with 4,000,000, so rows are ordered by total
        // bytes, largest first.
        assertEquals("聊天", ((TextView) list.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
        assertEquals("6.00 MB", ((TextView) list.getChildAt(0).findViewById(R.id.totalTv)).getText().toString());
        assertEquals("视频", ((TextView) list.getChildAt(1).findViewById(R.id.nameTv)).getText().toString());

        // Robolectric only records the intent a row click starts, and getNextStartedActivity takes
        // that record so its target class can be checked.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppUseDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
