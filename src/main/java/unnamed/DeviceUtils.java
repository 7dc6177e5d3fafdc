/*
 * Static helpers that report device and app details: build brand, model and OS release, package
 * version code and name, and a WebView user agent. They also compute an MD5 hex digest and fetch
 * the public IP and city over HTTP, caching them through MmkvHelper. Methods without a Context
 * parameter use the global AppContext.context. Most lookups fall back to null, 0 or "" on failure
 * instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

import com.garrilix.common.app.AppContext;

public class DeviceUtils {
    /**
     * Returns null, after printing the stack trace, when the package manager cannot find this
     * package; the callers below turn that into 0 or "".
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getAppVersionCode() {
        PackageInfo packageInfo = getPackageInfo(AppContext.context.getApplicationContext());
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    public static String getUserAgent() {
        try {
            // Creates a throwaway WebView only to read its default user agent; any exception while
            // doing so yields an empty string.
            return new WebView(AppContext.context).getSettings().getUserAgentString();
        } catch (Exception unused) {
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Null or empty input returns "" without hashing.
     */
    public static String md5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] bytes = messageDigest.digest();
        StringBuffer buffer = new StringBuffer();
        // Each byte becomes two lowercase hex digits, with a leading zero where needed. For
        // example, 0x0a gives "a", padded to "0a", and 0xff gives "ff", so the result has 32
        // characters.
        for (int i = 0; i < bytes.length; i++) {
            if (Integer.toHexString(bytes[i] & 0xff).length() == 1) {
                buffer.append("0");
                buffer.append(Integer.toHexString(bytes[i] & 0xff));
            } else {
                buffer.append(Integer.toHexString(bytes[i] & 0xff));
            }
        }
        return buffer.toString();
    }

    /**
     * Makes a blocking HTTP request on the calling thread, so it belongs off the main thread; on
     * Android a main-thread call throws, which is caught here and yields "".
     */
    public static String fetchNetIp() {
        String cityName = "";
        String netIp = "";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL("http://pv.sohu.com/cityjson?ie=utf-8").openConnection();
            // A non-200 response returns "" early and stores nothing; the finally block still
            // disconnects.
            if (conn.getResponseCode() != 200) return cityName;
            InputStream inStream = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
            StringBuilder sb = new StringBuilder();
            // lines are read into their own buffer, so the result stays empty until "cip" is read
            while (true) {
                String line = reader.readLine();
                if (line == null) break;
                sb.append(line + "\n");
            }
            inStream.close();
            // Keeps only the first {...} object in the body, so prefix {"cip":"a","cname":"b"};
            // becomes {"cip":"a","cname":"b"}. A body without braces makes substring throw, which
            // is caught below, so "" is returned.
            String text = sb.substring(sb.indexOf("{"), sb.indexOf("}") + 1);
            if (text != null) {
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    netIp = jsonObject.optString("cip");
                    cityName = jsonObject.optString("cname");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Stores values only when an IP was found, so a failed parse leaves earlier cached
            // values in place; the city is saved along with the IP even if it is empty.
            if (!TextUtils.isEmpty(netIp)) {
                MmkvHelper instance = MmkvHelper.INSTANCE;
                MmkvHelper.putString("KEY_IP_ADDRESS", netIp);
                MmkvHelper.putString("KEY_CITY_NAME", cityName);
            }
            Log.e("getNetIp", "getNetIp ip = " + netIp + " cname = " + cityName);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return netIp;
    }
}
