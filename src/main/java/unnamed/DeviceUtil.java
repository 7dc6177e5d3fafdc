/*
 * Converts screen sizes between pixels and density-independent units, and gathers device
 * identifiers (Wi-Fi MAC, Android ID, IMEI per SIM slot). Each identifier is kept in a public
 * static field and mirrored in MmkvHelper storage. Lookups try memory first, then the stored
 * value, then the platform. Only getAndroidId, getDeviceId2 and getImeiBySlot fall through to the
 * platform themselves; getMacAddress and getRawMacAddress only read what fetchMacAddress saved, so
 * fetchMacAddress must have run in this or an earlier launch. The identifier methods that take no
 * Context reach the system through AppContext.instance.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.garrilix.common.app.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceUtil {
    public static int getScreenWidthDp(Context context) {
        int px = getScreenWidthPx(context);
        float dp = context.getResources().getDisplayMetrics().density;
        // A non-positive density would divide by zero or flip the sign, so 1 is used instead,
        // which returns the pixel count unchanged.
        if (dp <= 0.0F) {
            dp = 1.0F;
        }
        // Adding 0.5 before the cast rounds to the nearest value: 1080 px at density 2.75 gives
        // 392.7 + 0.5 = 393.2, so 393.
        return (int) ((float) px * 1.0F / dp + 0.5F);
    }

    /**
     * Same density guard and rounding as getScreenWidthDp, applied to the height.
     */
    public static int getScreenHeightDp(Context context) {
        int px = getScreenHeightPx(context);
        float dp = context.getResources().getDisplayMetrics().density;
        if (dp <= 0.0F) {
            dp = 1.0F;
        }
        return (int) ((float) px * 1.0F / dp + 0.5F);
    }

    public static int getScreenWidthPx(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Without a WindowManager the new metrics keep their zero defaults, so the method returns
        // 0 instead of failing.
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            // Rounds to the nearest value: 10.5 dp at density 3.0 gives 31.5 + 0.5 = 32.0, so 32.
            return (int) (dp * scale + 0.5F);
        } catch (Exception ex) {
            // If the resources can't be read, the dp value is treated as pixels and truncated
            // toward zero.
            return (int) dp;
        }
    }

    public static int pxToDp(Context context, int px) {
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            // Same rounding in reverse: 101 px at density 2.0 gives 50.5 + 0.5 = 51. If reading
            // the density fails, px comes back unchanged.
            return (int) (px / scale + 0.5F);
        } catch (Exception ex) {
            return px;
        }
    }

    /*------------------------------获取mac地址------------------------------*/
    public static String androidId = "";

    /**
     * Memory caches for the identifiers; an empty string means not loaded yet, so the getters then
     * read MMKV storage.
     */
    public static String imei = "";

    /**
     * Colon-separated form as read from the system, stored under KEY_MAC_ADDRESS_Y even when
     * fetchMacAddress then rejects it.
     */
    public static String rawMacAddress = "";

    /**
     * Colon-free form, set only when fetchMacAddress accepts a value.
     */
    public static String macAddress = "";

    private static String readMacFromSysFile() {
        BufferedReader reader = null;
        String macString = null;
        try {
            // Only the first line of the wlan0 address file is read; any IOException leaves the
            // result null.
            reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            macString = reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed in finally, so the file handle is released whether or not
            // readLine succeeded.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return macString;
    }

    private static String readMacFromNetworkInterface() {
        try {
            // Collections.list copies the enumeration so it can be sized and iterated; a failure
            // here falls to the catch and yields null.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            LogUtil2.logDebug("DeviceUtil", "all:" + all.size());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    // A wlan0 interface with no hardware address ends the search with null.
                    if (macBytes == null) {
                        return null;
                    }
                    LogUtil2.logDebug("DeviceUtil", "macBytes:" + macBytes.length + "," + nif.getName());
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits plus a colon, and Formatter
                        // adds 256 to negative bytes, so (byte) 0xAB prints AB; bytes {0x0A, 0xAB}
                        // build 0A:AB: and the trailing colon is then removed to give 0A:AB.
                        res1.append(String.format("%02X:", b));
                    }
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when no interface is named wlan0 or an exception was caught.
        return null;
    }

    private static String getWifiMacAddress(Context context) {
        if (context == null) {
            return null;
        }
        // Uses the application context's WifiManager; a null context, a missing service or
        // unavailable connection info each give null.
        final WifiManager wifiManager = (WifiManager) context
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }

        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            // ignored, handled as no connection info below
        }

        if (wifiInfo == null) {
            return null;
        }

        String macAddress = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            // Locale.ENGLISH keeps the case mapping independent of the device locale.
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }

    public static String fetchMacAddress(Context context) {
        // The source depends on API level: below M the WifiInfo value, from M up to but not
        // including N the wlan0 sysfs file, and from N on the wlan0 network interface.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String macAddress = getWifiMacAddress(context);
            if (macAddress != null) {
                LogUtil2.logDebug("DeviceUtil", "android 5.0以前的方式获取mac " + macAddress);
                rawMacAddress = macAddress;
                // The raw value is saved before the check below, so KEY_MAC_ADDRESS_Y and
                // rawMacAddress hold it even when it is rejected.
                MmkvHelper.putString("KEY_MAC_ADDRESS_Y", macAddress);
                macAddress = macAddress.replaceAll(":", "");
                // With colons removed, a value equal to 020000000000 in any case is not stored as
                // the MAC; for example 02:00:00:00:00:00 becomes 020000000000 and the method falls
                // through to return an empty string.
                if (!macAddress.equalsIgnoreCase("020000000000")) {
                    MmkvHelper.putString("KEY_MAC_ADDRESS", macAddress);
                    DeviceUtil.macAddress = macAddress;
                    return macAddress;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // The file content is not uppercased, so the stored MAC can be lowercase in this
            // branch; the comparison below ignores case.
            String macAddress = readMacFromSysFile();
            if (macAddress != null) {
                LogUtil2.logDebug("DeviceUtil", "android 6~7 的方式获取的mac " + macAddress);
                rawMacAddress = macAddress;
                MmkvHelper.putString("KEY_MAC_ADDRESS_Y", macAddress);
                macAddress = macAddress.replaceAll(":", "");
                if (!macAddress.equalsIgnoreCase("020000000000")) {
                    DeviceUtil.macAddress = macAddress;
                    MmkvHelper.putString("KEY_MAC_ADDRESS", macAddress);
                    return macAddress;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String macAddress = readMacFromNetworkInterface();
            if (macAddress != null) {
                LogUtil2.logDebug("DeviceUtil", "android 7以后 的方式获取的mac " + macAddress);
                rawMacAddress = macAddress;
                MmkvHelper.putString("KEY_MAC_ADDRESS_Y", macAddress);
                macAddress = macAddress.replaceAll(":", "");
                if (!macAddress.equalsIgnoreCase("020000000000")) {
                    DeviceUtil.macAddress = macAddress;
                    MmkvHelper.putString("KEY_MAC_ADDRESS", macAddress);
                    LogUtil2.logDebug("DeviceUtil", "获取的mac " + macAddress);
                    return macAddress;
                }
            }
        }
        // Reached when the source gave null or the rejected value; the macAddress field keeps its
        // previous content.
        LogUtil2.logDebug("DeviceUtil", "没有获取到MAC");
        return "";
    }

    public static String getMacAddress() {
        // Reads only memory and KEY_MAC_ADDRESS and never queries the hardware, so it stays empty
        // until fetchMacAddress has accepted a value.
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = MmkvHelper.getString("KEY_MAC_ADDRESS", "");
        }
        return macAddress;
    }

    /*--------------------------------获取androidId----------------------------------*/
    public static String getAndroidId() {
        // Lookup order is memory, then KEY_ANDEOID_ID, then Settings.Secure; the value read from
        // Settings is stored without an emptiness check.
        if (!TextUtils.isEmpty(androidId)) {
            LogUtil2.logError("DeviceUtil","Use cache mAndroidId = " + androidId);
            return androidId;
        }
        androidId = MmkvHelper.getString("KEY_ANDEOID_ID", "");
        if (!TextUtils.isEmpty(androidId)) {
            LogUtil2.logError("DeviceUtil","Use cache mAndroidId = " + androidId);
            return androidId;
        }
        try {
            androidId = Settings.Secure.getString(AppContext.instance.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            MmkvHelper.putString("KEY_ANDEOID_ID", androidId);
            LogUtil2.logError("DeviceUtil", "mAndroidId = " + androidId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null from Settings becomes an empty string for the caller, though the field itself may
        // stay null.
        return androidId != null ? androidId : "";
    }

    /*--------------------------------获取IMEI----------------------------------*/

    /**
     * Android Q 之后无法获取Imei
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId2() {

        // Above P the method returns empty without consulting any cache.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "";
        }
        // The permission check also comes before the caches, so a previously stored IMEI isn't
        // returned once the permission is missing.
        if (ContextCompat.checkSelfPermission(AppContext.instance.getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            LogUtil2.logError("DeviceUtil", "没有权限获取 imei");
            return "";
        }
        if (!TextUtils.isEmpty(imei)) {
            Log.e("DeviceUtil", "use cache mImei = " + imei);
            return imei;
        }
        imei = MmkvHelper.getString("KEY_IMEI", "");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.instance.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Only a non-empty result is persisted, so an empty or null reading is retried from
            // the platform on the next call.
            imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                MmkvHelper.putString("KEY_IMEI", imei);
                Log.e("DeviceUtil", "mImei = " + imei);
                return imei;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    //---------------------------------获取多卡imei---------------------------------------

    public static String imei0 = "";
    /**
     * Per-slot caches: imei0 for slot 0 and imei1 for every other slot number.
     */
    public static String imei1 = "";

    /**
     * @param slotId 卡槽 0 或者 1
     */
    @SuppressLint("MissingPermission")
    public static String getImeiBySlot(int slotId) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "";
        }
        if (ContextCompat.checkSelfPermission(AppContext.instance.getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            LogUtil2.logError("DeviceUtil", "没有权限获取 imei");
            return "";
        }
        // Any slotId other than 0 uses imei1 and KEY_IMEI_1, while the real slotId is still passed
        // to getImei; slot 2, for example, is cached as slot 1.
        if (slotId == 0) {
            if (!TextUtils.isEmpty(imei0)) {
                LogUtil2.logError("DeviceUtil", "Use cache mImei0 = " + imei0);
                return imei0;
            }
            imei0 = MmkvHelper.getString("KEY_IMEI_0", "");
            if (!TextUtils.isEmpty(imei0)) {
                LogUtil2.logError("DeviceUtil", "Use cache mImei0 = " + imei0);
                return imei0;
            }
            try {
                TelephonyManager tm = (TelephonyManager) AppContext.instance.getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // getImei(int) is looked up by reflection; if the TelephonyManager class lacks it,
                // the NoSuchMethodException is caught and the call returns empty.
                Method method = tm.getClass().getMethod("getImei", int.class);
                imei0 = (String) method.invoke(tm, slotId);
                LogUtil2.logError("DeviceUtil", "imei_0 = " + imei0);
                // The invoke result stays in imei0 even when empty, but only a non-empty one is
                // persisted, so an empty one is retried next time.
                if (!TextUtils.isEmpty(imei0)) {
                    MmkvHelper.putString("KEY_IMEI_0", imei0);
                    return imei0;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtil2.logError("DeviceUtil", "getIMEI error : " + ex.getMessage());
            }
        } else {
            if (!TextUtils.isEmpty(imei1)) {
                LogUtil2.logError("DeviceUtil", "Use cache mImei1 = " + imei1);
                return imei1;
            }
            imei1 = MmkvHelper.getString("KEY_IMEI_1", "");
            if (!TextUtils.isEmpty(imei1)) {
                LogUtil2.logError("DeviceUtil", "Use cache mImei1 = " + imei1);
                return imei1;
            }
            try {
                TelephonyManager tm = (TelephonyManager) AppContext.instance.getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                Method method = tm.getClass().getMethod("getImei", int.class);
                imei1 = (String) method.invoke(tm, slotId);
                LogUtil2.logError("DeviceUtil", "imei_1 = " + imei1);
                if (!TextUtils.isEmpty(imei1)) {
                    MmkvHelper.putString("KEY_IMEI_1", imei1);
                    return imei1;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtil2.logError("DeviceUtil", "getIMEI error : " + ex.getMessage());
            }
        }
        return "";
    }

    public static String getRawMacAddress() {
        // Returns the colon form from memory or KEY_MAC_ADDRESS_Y; like getMacAddress, it depends
        // on fetchMacAddress having run.
        if (TextUtils.isEmpty(rawMacAddress)) {
            rawMacAddress = MmkvHelper.getString("KEY_MAC_ADDRESS_Y", "");
        }
        return rawMacAddress;
    }


}
