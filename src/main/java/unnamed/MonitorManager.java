package unnamed;

import com.garrilix.common.app.AppContext;

/**
 * Reports the device's risk signal (a VPN in use) to the statistics once the config has loaded; the callback,
 * when there is one, hears whether the signal was raised.
 */
public class MonitorManager {

    private final ResultCallback3 callback;

    public MonitorManager(ResultCallback3 callback) {
        this.callback = callback;
    }

    public void report() {
        boolean vpn = VpnUtils.isVpnActive(AppContext.INSTANCE);
        if (vpn) {
            UmengUtil.getInstance().reportEvent(AppContext.INSTANCE, "count_vpn_active");
        }
        if (callback != null) {
            callback.onSuccess(vpn ? 1 : 0, vpn ? "vpn" : "");
        }
    }
}
