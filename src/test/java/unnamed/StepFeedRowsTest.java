/*
 * Checks that the step feed's row binders route taps by item type. It fills a RecyclerView with a
 * MultiTypeAdapter holding one ATMTaskInfo and one HomeLotteryTask, both parsed by Gson. It taps
 * the lottery row and expects an InnerSplashActivity intent carrying position 2. It then taps the
 * ATM row and expects an AtmWithDrawFragment in the content container.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.walk.home.fragment.AtmWithDrawFragment;
import com.garrilix.wifi.main.activity.InnerSplashActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

import host.AppTestRunner;
import host.StartApp;
import me.drakeet.multitype.MultiTypeAdapter;

/** The step feed's rows route a tap by their type: the ATM row to the gold ATM, the lottery row to its page. */
@RunWith(AppTestRunner.class)
public class StepFeedRowsTest {

    /**
     * Kept as a field so tearDown can finish the activity the test built.
     */
    private FragmentActivity activity;

    @After
    public void tearDown() {
        activity.finish();
        StartApp.closeAll();
    }

    @Test
    public void atmRowOpensTheAtmAndLotteryRowItsPage() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(ATMTaskInfo.class, new AtmTaskBinder());
        adapter.register(HomeLotteryTask.class, new LotteryTaskBinder());
        Gson gson = new Gson();
        adapter.setItems(Arrays.asList(
                gson.fromJson("{\"title\":\"金币ATM\",\"content\":\"可提现\"}", ATMTaskInfo.class),
                gson.fromJson("{\"title\":\"幸运抽奖\"}", HomeLotteryTask.class)));
        list.setAdapter(adapter);
        // Fixed 1080×1920 layout params give the list room to lay out both rows; the next line
        // waits until both child views exist.
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
        StartApp.pumpUntil(() -> list.getChildCount() == 2);

        list.getChildAt(1).performClick();
        // Robolectric records the started intent instead of launching it, so its target and extras
        // can be checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InnerSplashActivity.class.getName(), next.getComponent().getClassName());
        // -1 is the default, so a missing POSITION_KEY extra fails the check instead of passing.
        assertEquals(2, next.getIntExtra(InnerSplashActivity.POSITION_KEY, -1));

        // A real sleep, not a looper pump, so the system clock moves on by 1.1 seconds between the
        // two taps.
        Thread.sleep(1100);
        list.getChildAt(0).performClick();
        // The fragment is added to android.R.id.content asynchronously, so this waits for it
        // before checking its type.
        StartApp.pumpUntil(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AtmWithDrawFragment);
    }
}
