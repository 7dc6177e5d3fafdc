package host;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.garrilix.wifi.list.sample.utils.TrafficHelper;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's phone: its radios as Robolectric's shadows give them. WiFi is on and connected to one network of
 * those in range, location is on and granted; five apps are installed, each with its launcher entry, three run,
 * two have used the network today; 8 GiB of memory, 3 GiB of it free. Runs and tests that need other input set
 * it up themselves.
 */
public final class Device {

    public static final String CONNECTED_SSID = "Home-WiFi";

    private Device() {
    }

    public static void setUp(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        List<ScanResult> inRange = new ArrayList<>();
        inRange.add(ShadowScanResult.newInstance(CONNECTED_SSID, "0a:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -48, 2437));
        inRange.add(ShadowScanResult.newInstance("Cafe-Free", "0a:11:22:33:44:02", "[ESS]", -61, 2412));
        inRange.add(ShadowScanResult.newInstance("Office-5G", "0a:11:22:33:44:03", "[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]", -70, 5180));
        inRange.add(ShadowScanResult.newInstance("Old-Router", "0a:11:22:33:44:04", "[WEP][ESS]", -83, 2462));
        shadowOf(wifi).setScanResults(inRange);
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"" + CONNECTED_SSID + "\"";
        saved.BSSID = "0a:11:22:33:44:01";
        saved.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifi.addNetwork(saved);
        connectWifi(app, CONNECTED_SSID, -48);
        installApps(app);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8L << 30;
        memory.availMem = 3L << 30;
        memory.threshold = 512L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        long hourAgo = Math.max(System.currentTimeMillis() - 3_600_000L, TrafficHelper.getTodayStartTime());
        new FakeNetworkStats()
                .add(ConnectivityManager.TYPE_MOBILE, 10050, hourAgo, 52_000_000, 3_000_000)
                .add(ConnectivityManager.TYPE_WIFI, 10050, hourAgo, 310_000_000, 9_000_000)
                .add(ConnectivityManager.TYPE_WIFI, 10051, hourAgo, 24_000_000, 6_000_000)
                .install();
    }

    /** Connects the phone to a network, as the system reports it: connection info, DHCP, network state. */
    public static void connectWifi(Application app, String ssid, int rssi) throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        int networkId = -1;
        for (WifiConfiguration configuration : wifi.getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(configuration.SSID)) {
                networkId = configuration.networkId;
            }
        }
        android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        shadowInfo.setSSID(ssid);
        shadowInfo.setBSSID("0a:11:22:33:44:01");
        shadowInfo.setMacAddress("02:00:00:00:00:00");
        shadowInfo.setRssi(rssi);
        shadowInfo.setLinkSpeed(300);
        shadowInfo.setFrequency(2437);
        shadowInfo.setNetworkId(networkId);
        shadowInfo.setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowInfo.setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101A8C0;
        shadowOf(wifi).setDhcpInfo(dhcp);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // the system names the network's type, as getTypeName() reports it; the shadow leaves the name out
        org.robolectric.util.ReflectionHelpers.setField(network, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The system keeps the last WiFi and connectivity states as sticky broadcasts, which a receiver gets when it
        // registers.
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network).putExtra(WifiManager.EXTRA_WIFI_INFO, info));
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network));
    }

    /**
     * The user's apps: a video and a chat app, a notes app and a dialer from the store, a flashlight installed from
     * a file that asks to send texts; the notes app, the dialer and the flashlight are running. As since Android
     * 5.1, the system lists only the program's own processes; the video and chat apps are stopped.
     */
    private static void installApps(Application app) {
        install(app, "com.example.video", "视频", 10050, "com.android.vending", Manifest.permission.INTERNET);
        install(app, "com.example.chat", "聊天", 10051, "com.android.vending", Manifest.permission.INTERNET);
        install(app, "com.example.notes", "Notes", 10052, "com.android.vending", Manifest.permission.INTERNET);
        install(app, "com.example.dialer", "Quick Dial", 10053, "com.android.vending", Manifest.permission.CALL_PHONE);
        install(app, "com.example.flashlight", "Flashlight", 10054, null, Manifest.permission.SEND_SMS,
                Manifest.permission.CAMERA);
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        running.add(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1000, new String[]{app.getPackageName()}));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running);
        forceStop(app, "com.example.video");
        forceStop(app, "com.example.chat");
    }

    /** Stops an app as the phone's settings do: it stays in the stopped state until it runs again. */
    public static void forceStop(Application app, String packageName) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName).applicationInfo.flags
                |= ApplicationInfo.FLAG_STOPPED;
    }

    /**
     * Installs a user app under its own uid, with its main activity in the launcher; a null installer means it
     * was installed from a file.
     */
    public static void install(Application app, String packageName, String label, int uid, String installer,
                               String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, packageName);
        app.getPackageManager().setInstallerPackageName(packageName, installer);
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }
}
