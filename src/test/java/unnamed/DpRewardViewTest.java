/*
 * Puts a DpRewardView on a bare FragmentActivity and wires it to a DpRewardModel. A tap on the
 * view calls onRewardClick, which sends requestReward to the LocalServer. The model's success
 * callback then passes the data to onFetchSuccess and opens the reward dialog with its gold, while
 * onDone goes to onFetchFail. The test checks that a tap before the progress ring is full leaves
 * the user's gold unchanged. It also checks that a tap after the ring is full adds 10 gold on the
 * server and shows the "RewardDialog" fragment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.walk.R;
import com.garrilix.walk.home.model.DpRewardModel;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.view.CustomCircleProgressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;

/** The floating red packet over a plain screen: a tap before the ring is full does nothing; once full, the tap claims the reward and the server adds its gold. */
@RunWith(AppTestRunner.class)
public class DpRewardViewTest {

    /**
     * Kept so tearDown can run the activity through pause, stop and destroy.
     */
    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aFullRingClaimsTheRewardOnTheServer() throws Exception {
        LocalServer server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        String uid = UidManager.getInstance().loadUid();
        // The server-side record of the user, so gold can be read without another request.
        LocalServer.User user = server.user(uid);
        int goldBefore = user.gold;

        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        DpRewardView packet = new DpRewardView(activity, new RewardConfig());
        DpRewardModel model = new DpRewardModel();
        model.setListener(new DpRewardCallback<DpRewardData>() {
            @Override
            public void onSuccess(DpRewardData data, String msg) {
                // Marks the fetch as done and then shows the dialog with the gold the server
                // returned.
                packet.onFetchSuccess(data, msg);
                packet.showRewardDialog(data.getGold());
            }

            @Override
            public void onDone(String status) {
                packet.onFetchFail(status);
            }
        });
        packet.setRewardListener(new RewardListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onRewardClick() {
                // The reward request uses the signed-in uid with the article id and the value
                // "30".
                model.requestReward(uid, "article-1", "30");
            }
        });
        // initViews runs before showView puts the packet over the activity.
        packet.initViews(null);
        packet.showView(activity);

        // rootView is private, so it is read by reflection; it is the view the user taps.
        View root = ReflectionHelpers.getField(packet, "rootView");
        root.performClick();
        // Idles the main looper so that any posted work runs before the gold is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(goldBefore, user.gold);

        CustomCircleProgressBar ring = root.findViewById(R.id.progressbar);
        ring.setProgress(ring.getMaxProgress());
        // Advances the looper clock by 2 s so that delayed work posted after the ring fills can
        // run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        root.performClick();
        // The dialog fragment appears only after the server answers, so the test waits for its
        // tag.
        StartApp.pumpUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("RewardDialog") != null);

        assertEquals(goldBefore + 10, user.gold);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RewardDialog");
        assertNotNull(dialog);
        TextView amount = dialog.getDialog().findViewById(R.id.dp_reward_amount);
        // The dialog's text shows the same 10 gold the server added.
        assertEquals("恭喜获得 10 金币", amount.getText().toString());
    }
}
