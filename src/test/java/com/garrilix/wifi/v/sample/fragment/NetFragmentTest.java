package com.garrilix.wifi.v.sample.fragment;

import static org.junit.Assert.assertEquals;

import com.garrilix.wifi.bean.DeviceInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The devices read off the ARP table. */
public class NetFragmentTest {

    @Test
    public void onlyCompleteEntriesWithARealAddressAreDevices() {
        List<DeviceInfo> devices = NetFragment.parseArp(Arrays.asList(
                "IP address       HW type     Flags       HW address            Mask     Device",
                "192.168.1.40     0x1         0x2         a4:5e:60:12:34:56     *        wlan0",
                "192.168.1.41     0x1         0x0         00:00:00:00:00:00     *        wlan0",
                "192.168.1.42     0x1         0x2         00:00:00:00:00:00     *        wlan0"));

        assertEquals(1, devices.size());
        assertEquals("192.168.1.40", devices.get(0).mIp);
        assertEquals("a4:5e:60:12:34:56", devices.get(0).mDeviceName);
    }
}
