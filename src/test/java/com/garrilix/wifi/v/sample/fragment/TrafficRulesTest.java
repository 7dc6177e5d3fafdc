/*
 * Tests the static rules of TrafficFragment and MobileFlowFragment without opening any screen. The
 * period start for each DateType is combined with TrafficHelper reading fake network stats and
 * summed. Per-uid byte maps for mobile and WiFi are ranked into PackageLocal items through the
 * PackageManager. The remaining and used share of a data plan is computed in MB units.
 */
package com.garrilix.wifi.v.sample.fragment;

import host.FakeNetworkStats;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.garrilix.wifi.list.sample.utils.TrafficHelper;
import com.garrilix.wifi.v.sample.bean.PackageLocal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.AppTestRunner;

/** The rules under the traffic screens: the period of a DateType, the rank order, what is left of the plan. */
@RunWith(AppTestRunner.class)
public class TrafficRulesTest {

    @Test
    public void eachDateTypeSumsOnlyTheBytesOfItsPeriod() {
        long today = TrafficHelper.getTodayStartTime();
        long month = TrafficHelper.getMonthStartTime();
        // WiFi has 100 bytes today, 20 at the month start, and 7 one second before it; mobile has
        // 3 today. The month's WiFi is 100 + 20 = 120, since the 7 fall before the start. Today's
        // WiFi is 100, or 120 when the month starts today, since a record exactly at the start
        // time counts.
        new FakeNetworkStats()
                .add(ConnectivityManager.TYPE_WIFI, 10050, today + 1000, 100, 0)
                .add(ConnectivityManager.TYPE_WIFI, 10050, month, 20, 0)
                .add(ConnectivityManager.TYPE_WIFI, 10051, month - 1000, 7, 0)
                .add(ConnectivityManager.TYPE_MOBILE, 10050, today + 1000, 3, 0)
                .install();
        Context context = RuntimeEnvironment.getApplication();
        TrafficHelper helper = new TrafficHelper((NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE));
        long now = System.currentTimeMillis();

        long todayWifi = TrafficFragment.sum(helper.getWifiBytesByUid(TrafficFragment.getStartTime(TrafficFragment.DATE_TODAY), now));
        long monthWifi = TrafficFragment.sum(helper.getWifiBytesByUid(TrafficFragment.getStartTime(TrafficFragment.DATE_MONTH), now));
        // On the first of a month the month's start is today's.
        assertEquals(month == today ? 120 : 100, todayWifi);
        assertEquals(120, monthWifi);
        // Only the 3 mobile bytes from today count on the mobile side.
        assertEquals(3, TrafficFragment.sum(helper.getMobileBytesByUid(context, TrafficFragment.getStartTime(TrafficFragment.DATE_TODAY), now)));
    }

    @Test
    public void theRankPutsTheMostBytesFirstAndLeavesOutUidsWithoutAnApp() {
        // Only uids 10060 and 10061 map to packages. Uid 1000 has none, so its 9000 WiFi bytes are
        // left out even though they are the most.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(10060, "com.example.a");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(10061, "com.example.b");
        Map<Integer, Long> mobile = new HashMap<>();
        Map<Integer, Long> wifi = new HashMap<>();
        mobile.put(10060, 500L);
        wifi.put(10061, 300L);
        mobile.put(10061, 300L);
        wifi.put(1000, 9000L);

        // com.example.b has 300 mobile + 300 WiFi = 600 bytes, and com.example.a has 500. So b
        // ranks first, and each total adds both networks.
        List<PackageLocal> rank = TrafficFragment.rank(RuntimeEnvironment.getApplication().getPackageManager(), mobile, wifi);

        assertEquals(2, rank.size());
        assertEquals("com.example.b", rank.get(0).getPackageName());
        assertEquals(600L, rank.get(0).getTotalBytes());
        assertEquals("com.example.a", rank.get(1).getPackageName());
    }

    @Test
    public void theRemainderIsThePlanLessTheUseAndNeverBelowNothing() {
        // 1024 − 300 = 724 MB remain. Using 2000 of 1024 MB gives 0, not a negative remainder.
        long plan = 1024 * MobileFlowFragment.MB;
        assertEquals(724 * MobileFlowFragment.MB, MobileFlowFragment.remainingBytes(plan, 300 * MobileFlowFragment.MB));
        assertEquals(0, MobileFlowFragment.remainingBytes(plan, 2000 * MobileFlowFragment.MB));
        // 300 of 1024 MB is 29.3%, shown as 29. Use over the plan is capped at 100, and a zero
        // plan gives 0 rather than a division by zero.
        assertEquals(29, MobileFlowFragment.usedPercent(plan, 300 * MobileFlowFragment.MB));
        assertEquals(100, MobileFlowFragment.usedPercent(plan, 2000 * MobileFlowFragment.MB));
        assertEquals(0, MobileFlowFragment.usedPercent(0, 300 * MobileFlowFragment.MB));
    }
}
