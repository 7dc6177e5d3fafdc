/*
 * Models one WiFi network for the list, built either from a scan result or from a saved
 * WifiConfiguration, and can be written to and read from a Parcel. Both constructors reduce the
 * network to an SSID, a security type (the SECURITY_ ints) and a shown summary. update then
 * attaches the live WifiInfo and NetworkInfo while the network is current, and getStatusText turns
 * them, the saved flag and the password error into the line under the name. To connect,
 * setPassword must come before prepareConfig, which builds config from networkType and that
 * password.
 */
package com.garrilix.wifi.v.sample.bean;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.garrilix.wifi.R;

/**
 * One WiFi network of the list: a scanned SSID (several BSSIDs of one SSID are one point), its
 * security, its saved configuration and, while it is the current network, its connection state.
 * Points sort the current network first, then saved ones, then by signal, then by name.
 */
public class AccessPoint implements Parcelable, Comparable<AccessPoint> {
    /**
     * Security types are kept as these ints in networkType and written to the Parcel as ints, so a
     * parcel read back relies on the same numbering.
     */
    private static final int SECURITY_NONE = 0;
    private static final int SECURITY_WEP = 1;
    private static final int SECURITY_PSK = 2;
    private static final int SECURITY_SAE = 3;
    private static final int SECURITY_EAP = 4;

    public String ssid;
    /** Signal in dBm. */
    public int level;
    /**
     * The raw capabilities string of the scan; it stays null for a point built from a
     * configuration, which getSecurity accepts.
     */
    public String capabilities;
    /** Security type, one of the SECURITY_ values. */
    public int networkType;
    public String macAddress;
    /** Set while this point is the current network. */
    public WifiInfo wifiInfo;
    /** The saved configuration, or the one prepareConfig built for connecting. */
    public WifiConfiguration config;
    /**
     * setConfiguration sets this to whether a configuration was given; prepareConfig replaces
     * config without touching it, so a point can hold a built config and still not be saved.
     */
    public boolean saved;
    public boolean free;
    public boolean showingPasswordDialog;
    public String label;
    public String summary;

    private Context context;
    /**
     * Kept together with wifiInfo by update and cleared with it; neither it nor password nor
     * passwordError is written to the Parcel.
     */
    private NetworkInfo networkInfo;
    private String password;
    private boolean passwordError;

    public AccessPoint(Context context, ScanResult result) {
        this.context = context;
        ssid = result.SSID;
        macAddress = result.BSSID;
        level = result.level;
        capabilities = result.capabilities;
        networkType = securityOf(capabilities);
        label = ssid;
        summary = getSecurity(capabilities, networkType);
    }

    /**
     * The level stays 0 until update reads an RSSI, there is no context, and since no capabilities
     * exist a PSK point gets the generic WPA/WPA2 PSK summary.
     */
    public AccessPoint(WifiConfiguration configuration) {
        ssid = removeQuotes(configuration.SSID);
        macAddress = configuration.BSSID;
        networkType = securityOf(configuration);
        setConfiguration(configuration);
        label = ssid;
        summary = getSecurity(null, networkType);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be made
     * to the other; context, networkInfo, password, passwordError and showingPasswordDialog are
     * not read and come back as null or false.
     */
    protected AccessPoint(Parcel in) {
        ssid = in.readString();
        level = in.readInt();
        capabilities = in.readString();
        networkType = in.readInt();
        macAddress = in.readString();
        wifiInfo = in.readParcelable(WifiInfo.class.getClassLoader());
        config = in.readParcelable(WifiConfiguration.class.getClassLoader());
        saved = in.readInt() == 1;
        free = in.readInt() == 1;
        label = in.readString();
        summary = in.readString();
    }

    public static final Creator<AccessPoint> CREATOR = new Creator<AccessPoint>() {
        @Override
        public AccessPoint createFromParcel(Parcel in) {
            return new AccessPoint(in);
        }

        @Override
        public AccessPoint[] newArray(int size) {
            return new AccessPoint[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeInt(level);
        dest.writeString(capabilities);
        dest.writeInt(networkType);
        dest.writeString(macAddress);
        dest.writeParcelable(wifiInfo, flags);
        dest.writeParcelable(config, flags);
        dest.writeInt(saved ? 1 : 0);
        dest.writeInt(free ? 1 : 0);
        dest.writeString(label);
        dest.writeString(summary);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isSaved() {
        return saved;
    }

    public boolean isSecured() {
        return networkType != SECURITY_NONE;
    }

    public void setConfiguration(WifiConfiguration configuration) {
        config = configuration;
        saved = configuration != null;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordError(boolean passwordError) {
        this.passwordError = passwordError;
    }

    /**
     * Takes the current connection when it is this point's: returns true when what the list
     * shows of this point changed (it became or stopped being current, its signal or its state).
     */
    public boolean update(WifiConfiguration lastConfig, WifiInfo info, NetworkInfo netInfo) {
        boolean changed = false;
        // WifiInfo reports the SSID in quotes, so they are stripped before comparing with this
        // point's bare SSID.
        if (info != null && ssid.equals(removeQuotes(info.getSSID()))) {
            // Becoming current is itself a change; a point that already had wifiInfo starts
            // unchanged.
            changed = wifiInfo == null;
            // The last configuration is adopted only when it has the same network id and is not
            // already held, which also marks the point saved.
            if (lastConfig != null && lastConfig.networkId == info.getNetworkId() && config != lastConfig) {
                setConfiguration(lastConfig);
            }
            // A reading of -127 is not taken as the level; the state comparison runs only when the
            // level did not change, since a level change already reports true.
            if (level != info.getRssi() && info.getRssi() != -127) {
                level = info.getRssi();
                changed = true;
            } else if (networkInfo != null && netInfo != null
                    && networkInfo.getDetailedState() != netInfo.getDetailedState()) {
                changed = true;
            }
            wifiInfo = info;
            networkInfo = netInfo;
        } else if (wifiInfo != null) {
            changed = true;
            wifiInfo = null;
            networkInfo = null;
        }
        return changed;
    }

    /**
     * The state shown under the name: the connection step of the current network, else "saved"
     * (or the password error) for a saved point, else "" (also "" for a point built without a context).
     */
    public String getStatusText() {
        if (context == null) {
            return "";
        }
        if (wifiInfo != null) {
            NetworkInfo.DetailedState state;
            // The detailed network state wins; without it the supplicant state decides, with
            // COMPLETED counted as connected.
            if (networkInfo != null) {
                state = networkInfo.getDetailedState();
            } else if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                state = NetworkInfo.DetailedState.CONNECTED;
            } else {
                state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
            }
            if (state == NetworkInfo.DetailedState.CONNECTED) {
                return context.getString(R.string.network_wifi_status_connected);
            } else if (state == NetworkInfo.DetailedState.AUTHENTICATING) {
                return context.getString(R.string.network_wifi_status_authenticating);
            } else if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                return context.getString(R.string.network_wifi_status_obtaining_ip_address);
            } else if (state == NetworkInfo.DetailedState.CONNECTING || state == NetworkInfo.DetailedState.SCANNING) {
                return context.getString(R.string.network_wifi_status_connecting);
            }
        }
        // Checked after the connection states, so a current network in one of the four listed
        // steps shows that step instead of the password error; other states fall through here.
        if (passwordError) {
            return context.getString(R.string.network_wifi_status_password_error);
        }
        return saved ? context.getString(R.string.network_wifi_status_saved) : "";
    }

    /** Builds config for WifiManager.addNetwork from the SSID, the security and the password set. */
    public void prepareConfig() {
        WifiConfiguration configuration = new WifiConfiguration();
        // WifiConfiguration wants the SSID in quotes; a missing password is built as an empty one.
        configuration.SSID = "\"" + ssid + "\"";
        String pw = password == null ? "" : password;
        switch (networkType) {
            case SECURITY_WEP:
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                // 10, 26 or 58 hex digits are a raw key; anything else is an ASCII key.
                int length = pw.length();
                // Example: 1A2B3C4D5E (10 hex digits) is stored as it is, while secret is stored
                // wrapped in double quotes.
                configuration.wepKeys[0] = (length == 10 || length == 26 || length == 58)
                        && pw.matches("[0-9A-Fa-f]*") ? pw : "\"" + pw + "\"";
                break;
            case SECURITY_PSK:
            case SECURITY_SAE:
                // SAE and PSK share this branch and differ only in the key management bit; the key
                // quoting below applies to both.
                configuration.allowedKeyManagement.set(networkType == SECURITY_SAE
                        ? WifiConfiguration.KeyMgmt.SAE : WifiConfiguration.KeyMgmt.WPA_PSK);
                // 64 hex digits are a raw key; anything else is a passphrase.
                configuration.preSharedKey = pw.length() == 64 && pw.matches("[0-9A-Fa-f]*") ? pw : "\"" + pw + "\"";
                break;
            case SECURITY_EAP:
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                // For EAP only the password is set, and it is passed without quotes.
                configuration.enterpriseConfig.setPassword(pw);
                break;
            default:
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        // The built configuration replaces any saved one in config, while saved keeps its value.
        config = configuration;
    }

    /** The security as shown to the user, such as "WPA/WPA2 PSK"; capabilities may be null. */
    public static String getSecurity(String capabilities, int networkType) {
        switch (networkType) {
            case SECURITY_WEP:
                return "WEP";
            case SECURITY_PSK:
                // Example: [WPA2-PSK-CCMP][ESS] gives wpa false and wpa2 true, so WPA2 PSK; a
                // string with both WPA-PSK and RSN-PSK, or null capabilities, falls to WPA/WPA2
                // PSK.
                boolean wpa = capabilities != null && capabilities.contains("WPA-PSK");
                boolean wpa2 = capabilities != null && (capabilities.contains("WPA2-PSK") || capabilities.contains("RSN-PSK"));
                if (wpa && !wpa2) {
                    return "WPA PSK";
                } else if (wpa2 && !wpa) {
                    return "WPA2 PSK";
                }
                return "WPA/WPA2 PSK";
            case SECURITY_SAE:
                return "WPA3 SAE";
            case SECURITY_EAP:
                return "802.1x EAP";
            default:
                // SECURITY_NONE and any unknown type get this label.
                return "无";
        }
    }

    /**
     * The order of checks decides mixed strings: WEP is tested first, then PSK before SAE and EAP;
     * e.g. [WPA2-EAP-CCMP][ESS] reaches EAP, and [ESS] alone is SECURITY_NONE.
     */
    private static int securityOf(String capabilities) {
        if (capabilities == null) {
            return SECURITY_NONE;
        } else if (capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (capabilities.contains("PSK")) {
            // WPA2/WPA3 transition networks also take a WPA2 passphrase.
            return SECURITY_PSK;
        } else if (capabilities.contains("SAE")) {
            return SECURITY_SAE;
        } else if (capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    private static int securityOf(WifiConfiguration configuration) {
        // PSK is tested before SAE, so a configuration allowing both counts as PSK; with none of
        // these key management bits set, only a WEP key in slot 0 separates WEP from none.
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        } else if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.SAE)) {
            return SECURITY_SAE;
        } else if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return configuration.wepKeys[0] != null ? SECURITY_WEP : SECURITY_NONE;
    }

    private static String removeQuotes(String value) {
        // Strips one surrounding pair of double quotes, so a value written as quote, Home, quote
        // becomes Home; a lone quote character (length 1) and null are returned unchanged.
        if (value != null && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    /** One point per SSID: the scan drops further BSSIDs of an SSID already listed. */
    @Override
    public boolean equals(Object o) {
        // hashCode uses the same SSID, so the two stay consistent for sets and maps.
        return o instanceof AccessPoint && ssid.equals(((AccessPoint) o).ssid);
    }

    @Override
    public int hashCode() {
        return ssid.hashCode();
    }

    @Override
    public int compareTo(AccessPoint other) {
        // Current network first, then saved points, then stronger signal, then SSID ignoring case;
        // a negative result puts this point earlier.
        if ((wifiInfo != null) != (other.wifiInfo != null)) {
            return wifiInfo != null ? -1 : 1;
        }
        if (saved != other.saved) {
            return saved ? -1 : 1;
        }
        if (level != other.level) {
            // Arguments are swapped to sort strongest first: levels -50 and -70 give
            // Integer.compare(-70, -50) = -1, so the -50 point comes first.
            return Integer.compare(other.level, level);
        }
        return ssid.compareToIgnoreCase(other.ssid);
    }
}
