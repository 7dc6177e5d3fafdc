/*
 * Tests the scan for devices on the local network. parseArp is fed ARP table lines directly to
 * check which entries count as devices. CengNetActivity then runs on a device connected to
 * Home-WiFi until its net fragment reports completion. Tapping its summary opens the device list,
 * whose adapter must hold as many devices as the scan showed, with the router first.
 */
package com.garrilix.wifi.v.sample.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.DeviceInfo;
import com.garrilix.wifi.v.sample.CengNetActivity;
import com.garrilix.wifi.v.sample.WifiConnDeviceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import host.AppTestRunner;
import host.Device;
import host.StartApp;

/** The devices read off the ARP table, and the device list its result opens. */
@RunWith(AppTestRunner.class)
public class NetFragmentTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void onlyCompleteEntriesWithARealAddressAreDevices() {
        // The header line, the entry with flags 0x0 and the entry whose hardware address is all
        // zeros are all dropped, leaving only 192.168.1.40. Its hardware address becomes
        // mDeviceName.
        List<DeviceInfo> devices = NetFragment.parseArp(Arrays.asList(
                "IP address       HW type     Flags       HW address            Mask     Device",
                "192.168.1.40     0x1         0x2         a4:5e:60:12:34:56     *        wlan0",
                "192.168.1.41     0x1         0x0         00:00:00:00:00:00     *        wlan0",
                "192.168.1.42     0x1         0x2         00:00:00:00:00:00     *        wlan0"));

        assertEquals(1, devices.size());
        assertEquals("192.168.1.40", devices.get(0).mIp);
        assertEquals("a4:5e:60:12:34:56", devices.get(0).mDeviceName);
    }

    @Test
    public void theResultOpensTheDeviceListWithTheRouterAndThisPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.connectWifi(app, "Home-WiFi", -50);
        CengNetActivity activity = (CengNetActivity) StartApp.launch(new Intent(app, CengNetActivity.class));
        // The scan runs asynchronously, so the test waits for the fragment's completion flag
        // before reading its views.
        StartApp.pumpUntil(() -> activity.netFragment.isCompleted());

        activity.findViewById(R.id.net_summary).performClick();
        WifiConnDeviceActivity list = (WifiConnDeviceActivity) StartApp.launch(shadowOf(activity).getNextStartedActivity());
        int found = ((ViewGroup) activity.findViewById(R.id.net_devices)).getChildCount();
        assertEquals(found, list.adapter.getItemCount());
        assertEquals("192.168.1.1", ((DeviceInfo) list.adapter.getItem(0)).mIp);
        assertEquals("192.168.1.23", ((DeviceInfo) list.adapter.getItem(1)).mIp);
    }
}
