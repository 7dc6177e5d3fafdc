/*
 * Robolectric tests of NetActivity's network diagnosis over a faked WiFi connection, and of the
 * cell signal listeners in NetActivity and NetToolActivity. The first test reads the activity's
 * items and banner fields directly once the diagnosis is done and the server's banners have
 * loaded. The second test calls both listeners without launching any activity. It gives them a
 * null SignalStrength and a single LTE cell, so the reading has to come from the cell list.
 */
package com.garrilix.wifi.s.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import com.garrilix.wifi.bean.WifiNetBean;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;

import java.util.Collections;

import backend.LocalServer;
import host.AppTestRunner;
import host.Device;
import host.StartApp;

/** The network diagnosis on a WiFi network, and the cell signal reading it makes on a mobile network. */
@RunWith(AppTestRunner.class)
public class NetActivityTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void diagnosisOnWifiReportsTheNetworkAndItsSignalAndShowsTheServersBanners() throws Exception {
        // The return value is unused; the server only has to answer the diagnosis and banner
        // requests.
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.connectWifi(app, "Cafe-2.4G", -62);
        NetActivity activity = (NetActivity) StartApp.launch(new Intent().setComponent(new ComponentName(app, NetActivity.class)));

        // The fourth item (index 3) is the one checked for isEnd. The banner must also have
        // children, since the banners arrive from the server separately from the diagnosis.
        StartApp.pumpUntil(() -> ((WifiNetBean) activity.items.get(3)).isEnd() && activity.banner.getChildCount() > 0);

        WifiNetBean network = (WifiNetBean) activity.items.get(0);
        WifiNetBean signal = (WifiNetBean) activity.items.get(1);
        assertEquals("已连接Cafe-2.4G", network.getItemText());
        // The signal item shows the RSSI passed to connectWifi, -62, with "dBm" appended.
        assertEquals("-62dBm", signal.getItemText());
        assertEquals("信号正常", signal.getItemStatus());
        // The server answers with two banners, and the banner holds one child per banner.
        assertEquals(2, ((Banner) activity.banner).getChildCount());
    }

    @Test
    public void aSingleCellReadingIsReportedNotTakenForUnavailable() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the listeners run, because they read the cell list from TelephonyManager.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A single LTE cell whose RSRP of -95 is the value both listeners must report.
        CellInfo cell = CellInfoLteBuilder.newBuilder()
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build()).build();
        shadowOf(app.getSystemService(TelephonyManager.class)).setAllCellInfo(Collections.singletonList(cell));
        // Slot 0 receives NetActivity's report and slot 1 receives NetToolActivity's. An array is
        // used because the lambdas cannot assign to local variables.
        int[] reported = new int[2];

        NetActivity.SignalStrengthListener listener = new NetActivity.SignalStrengthListener();
        listener.init(app, strength -> reported[0] = strength);
        // Passing null leaves the one-element cell list as the only source. A list of one must
        // still count as a reading rather than as no signal.
        listener.onSignalStrengthsChanged(null);
        NetToolActivity.SignalStrengthListener toolListener = new NetToolActivity.SignalStrengthListener();
        toolListener.init(app, dbm -> reported[1] = dbm);
        toolListener.onSignalStrengthsChanged(null);

        assertEquals(-95, reported[0]);
        assertEquals(-95, reported[1]);
    }
}
