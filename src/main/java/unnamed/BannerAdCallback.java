/*
 * Receives a banner ad load outcome: an error code with message, or the loaded ad list.
 */
package unnamed;

import com.garrilix.wifi.bean.BannerAdInfo;

import java.util.List;

public interface BannerAdCallback {
    void onFail(int code, String message);

    void onLoaded(List<BannerAdInfo> list);
}
