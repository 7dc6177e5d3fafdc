/*
 * Robolectric tests of the WiFi signal screen and of the two static mappings it displays.
 * NetworkUtils4.levelOf turns an RSSI into a 0 to 100 level. SignalFragment.quality turns an RSSI
 * into a sentence about what the signal is good for. The screen test connects to a faked WiFi
 * network at -70 dBm and checks that the SSID, dBm, level and quality views agree with those
 * mappings.
 */
package com.garrilix.wifi.s.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.s.activity.SignalActivity;
import com.garrilix.wifi.utils.NetworkUtils4;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import host.AppTestRunner;
import host.Device;
import host.StartApp;

/** The WiFi signal screen, and what it says a signal is good for. */
@RunWith(AppTestRunner.class)
public class SignalFragmentTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void theSignalScreenShowsTheConnectedNetworksSignalAndItsLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.connectWifi(app, "Office", -70);
        SignalActivity activity = (SignalActivity) StartApp.launch(
                new Intent().setComponent(new ComponentName(app, SignalActivity.class)));
        // The views belong to the fragment, so the test waits until signal_dbm is attached before
        // reading.
        StartApp.pumpUntil(() -> activity.findViewById(R.id.signal_dbm) != null);

        assertEquals("Office", text(activity, R.id.signal_ssid));
        assertEquals("-70dBm", text(activity, R.id.signal_dbm));
        // -70 dBm lies 30 of the 45 dB between -100 and -55: level 66 of 100.
        assertEquals("信号强度 66%", text(activity, R.id.signal_level));
        assertEquals("信号一般，适合浏览网页", text(activity, R.id.signal_quality));
    }

    @Test
    public void theLevelRunsFromMinus100To55Dbm() {
        // Below -100 the level is clamped to 0, and at or above -55 it is clamped to 100.
        assertEquals(0, NetworkUtils4.levelOf(-101));
        assertEquals(0, NetworkUtils4.levelOf(-100));
        // 30 / 45 × 100 = 66.7 shows as 66, so the fraction is dropped, not rounded.
        assertEquals(66, NetworkUtils4.levelOf(-70));
        assertEquals(100, NetworkUtils4.levelOf(-55));
        assertEquals(100, NetworkUtils4.levelOf(-40));
    }

    @Test
    public void theQualityOfASignalFollowsItsRssi() {
        // -55 is the lowest RSSI in the top band and -56 the highest in the next. Together these
        // pin that boundary to the exact dBm.
        assertEquals("信号极好，适合高清视频和游戏", SignalFragment.quality(-55));
        assertEquals("信号良好，适合视频通话", SignalFragment.quality(-56));
        assertEquals("信号良好，适合视频通话", SignalFragment.quality(-67));
        // The fair band takes -80 here and -70 in the screen test, and -81 already falls into the
        // weak band.
        assertEquals("信号一般，适合浏览网页", SignalFragment.quality(-80));
        assertEquals("信号较弱，建议靠近路由器", SignalFragment.quality(-81));
    }

    /**
     * Casts without a check; the id must be a TextView in the activity's layout.
     */
    private static String text(SignalActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
