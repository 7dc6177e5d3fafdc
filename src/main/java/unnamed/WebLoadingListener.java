package unnamed;

import com.garrilix.wifi.listener.WebLoadingListener2;

/**
 * The page loading progress of the program's web view (WebLoadingListener2), with the failed load that its
 * hosts also take.
 */
public interface WebLoadingListener extends WebLoadingListener2 {

    void onLoadFailed();
}
