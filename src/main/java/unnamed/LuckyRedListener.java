package unnamed;

import com.garrilix.common.bean.walk.LuckyRedGoBean;

/**
 * Told by the red envelope's view when an envelope was opened, and of a message to show.
 */
public interface LuckyRedListener {
    void onRedOpened(LuckyRedGoBean bean);

    void onMessage(String msg);
}
