/*
 * Listener with four hooks: info loaded, load failure message, dialog title and content, and
 * cancel.
 */
package unnamed;

import com.garrilix.common.bean.walk.LuckyFlopInfoData;

public interface LuckyFlopCallback {
    void onInfoLoaded(LuckyFlopInfoData info);
    void onLoadFailed(String msg);
    void onShowDialog(String title, String content);
    void onCancel();
}
