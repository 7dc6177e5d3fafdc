package unnamed;

import android.app.Activity;

import com.bytedance.msdk.api.AdSdk;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.event.ContinueEvent;
import com.garrilix.wifi.msdk.AdConfig;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Plays the walk home's reward videos through the ad SDK.
 */
public class RewardVideoHelper {

    private static final long PLAY_MILLIS = 1000;

    /** Plays the video of the param's position; a ContinueEvent with that position tells its end. */
    public static void play(Activity activity, final RewardVideoParam param) {
        AdSdk.play(AdConfig.videoPosId, PLAY_MILLIS, new AdSdk.Listener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onClose() {
                EventBus.getDefault().post(new ContinueEvent(param.getPosition()));
            }
        });
    }

    /** Plays the video of a position; each callback hears the position when the video is shown, rewarded, closed. */
    public static void showWithCallbacks(Activity activity, final int position, final Function1<Integer, Unit> onShow,
                                         final Function1<Integer, Unit> onReward, final Function1<Integer, Unit> onClose) {
        AdSdk.play(AdConfig.videoPosId, PLAY_MILLIS, new AdSdk.Listener() {
            @Override
            public void onShow() {
                onShow.invoke(position);
            }

            @Override
            public void onReward() {
                onReward.invoke(position);
            }

            @Override
            public void onClose() {
                onClose.invoke(position);
            }
        });
    }
}
