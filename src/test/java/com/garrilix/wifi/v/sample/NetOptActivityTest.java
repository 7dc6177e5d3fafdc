/*
 * Robolectric test of network optimisation over a faked WiFi connection at -78 dBm. NetOptActivity
 * lists four checks as text rows in opt_items and sums them up in opt_summary. The weak signal
 * must be marked for optimisation. The server's response time is measured live, so the assertions
 * work out its expected status from the number shown rather than fixing it.
 */
package com.garrilix.wifi.v.sample;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.wifi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.LocalServer;
import host.AppTestRunner;
import host.Device;
import host.StartApp;

/** Network optimisation on a WiFi network with a weak signal. */
@RunWith(AppTestRunner.class)
public class NetOptActivityTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void aWeakSignalIsTheOneItemToOptimise() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        StartApp.grantAndBind(app);
        // -78 dBm is weak enough that the signal row is marked 待优化.
        Device.connectWifi(app, "Attic", -78);
        NetOptActivity activity = (NetOptActivity) StartApp.launch(
                new Intent().setComponent(new ComponentName(app, NetOptActivity.class)));

        // Waits until all four rows exist, because the server row arrives only after the timed
        // request.
        StartApp.pumpUntil(() -> activity.findViewById(R.id.opt_items) != null
                && ((LinearLayout) activity.findViewById(R.id.opt_items)).getChildCount() == 4);

        LinearLayout items = activity.findViewById(R.id.opt_items);
        assertEquals("信号强度  -78dBm  待优化", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("连接速率  300Mbps  正常", ((TextView) items.getChildAt(1)).getText().toString());
        assertEquals("路由器  192.168.1.1  正常", ((TextView) items.getChildAt(2)).getText().toString());
        // The server's answer time is measured: over 300 ms it is a second item to optimise.
        String server = ((TextView) items.getChildAt(3)).getText().toString();
        // Removing every non-digit leaves only the milliseconds. This works because the row holds
        // no other digits, e.g. "服务器响应  123ms  正常" gives 123.
        int millis = Integer.parseInt(server.replaceAll("\\D", ""));
        assertEquals("服务器响应  " + millis + "ms  " + (millis <= 300 ? "正常" : "待优化"), server);
        // The summary counts the signal row, plus the server row if it took over 300 ms. At 123 ms
        // the summary reads "检测4项，1项待优化".
        assertEquals("检测4项，" + (millis <= 300 ? 1 : 2) + "项待优化",
                ((TextView) activity.findViewById(R.id.opt_summary)).getText().toString());
    }
}
