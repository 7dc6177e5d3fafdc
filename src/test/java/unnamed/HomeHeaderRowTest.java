/*
 * Binds one HomeMainUserInfo through MainFlowTopItemViewBinder into a RecyclerView on a bare
 * FragmentActivity, then reads and taps the header row's views. The first test checks the gold and
 * step texts and a cooling task's countdown. It also checks that a tap on the cooling slot only
 * toasts, that the other task is handed to SignTaskListener, and that withdraw goes through the
 * supplied ActivityResultLauncher. The second test checks a gold of 1 and that rebinding the same
 * row with no tasks hides the slot. The tall-screen qualifier gives the row room to be laid out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.walk.R;
import com.garrilix.wifi.main.activity.InnerSplashActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import host.AppTestRunner;
import me.drakeet.multitype.MultiTypeAdapter;

/** The home feed's header row in a plain list: gold and steps shown, a cooling red packet shows its time and waits, the Alipay one goes to the host, withdraw opens through the host's launcher. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HomeHeaderRowTest {

    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theHeaderShowsTheUserAndRoutesItsTaps() throws Exception {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // One-element arrays let the anonymous listener and launcher report back to the test.
        MainHeaderTaskBean[] heard = new MainHeaderTaskBean[1];
        Intent[] launched = new Intent[1];
        SignTaskListener listener = new SignTaskListener() {
            @Override
            public void onSignReset() {
            }

            @Override
            public void onSignTask(HomeSignTask task) {
            }

            @Override
            public void onHeaderTask(MainHeaderTaskBean task) {
                heard[0] = task;
            }
        };
        // A stub launcher records the Intent instead of starting anything, so the test can inspect
        // where withdraw goes.
        ActivityResultLauncher<Intent> launcher = new ActivityResultLauncher<Intent>() {
            @Override
            public void launch(Intent input, ActivityOptionsCompat options) {
                launched[0] = input;
            }

            @Override
            public void unregister() {
            }

            @Override
            public ActivityResultContract<Intent, ?> getContract() {
                return null;
            }
        };
        // Steps 4321 and gold 850, with a zfblxj task z1 (remain_num 2) and a wechat task w1
        // (times 95).
        HomeMainUserInfo info = new Gson().fromJson("{\"stepSum\":4321,\"data\":{\"gold\":850},\"taskBeanList\":["
                + "{\"type\":\"zfblxj\",\"task_id\":\"z1\",\"name\":\"现金红包\",\"remain_num\":2},"
                + "{\"type\":\"wechat\",\"task_id\":\"w1\",\"name\":\"微信红包\",\"times\":95}]}", HomeMainUserInfo.class);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(HomeMainUserInfo.class, new MainFlowTopItemViewBinder(listener, activity, launcher));
        adapter.setItems(new ArrayList<Object>(Collections.singletonList(info)));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // With a single item, child 0 is the header row.
        View header = list.getChildAt(0);

        assertEquals("850", ((TextView) header.findViewById(R.id.userGoldTv)).getText().toString());
        assertEquals("今日 4321 步", ((TextView) header.findViewById(R.id.stepCountTv)).getText().toString());
        // The wechat task's 95 is shown as minutes and seconds: 1 min 35 s, so "01:35" in the
        // left-bottom slot.
        assertEquals("01:35", ((TextView) header.findViewById(R.id.task_name_left_bottom)).getText().toString());
        // With these two tasks, the right-top slot is hidden.
        assertEquals(View.GONE, header.findViewById(R.id.task_lay_right_top).getVisibility());

        header.findViewById(R.id.task_lay_left_bottom).performClick();
        // Tapping the cooling slot only toasts; nothing is passed to the listener.
        assertEquals("红包冷却中，请稍后再来!", ShadowToast.getTextOfLatestToast());

        // Thread.sleep advances the wall clock, not Robolectric's looper, so the taps are spaced
        // 750 ms apart in real time.
        Thread.sleep(750);
        header.findViewById(R.id.task_lay_left_top).performClick();
        // The left-top tap passes the zfblxj task instance itself, not a copy, to onHeaderTask.
        assertSame(info.getTaskBeanList().get(0), heard[0]);

        Thread.sleep(750);
        header.findViewById(R.id.withdrawTv).performClick();
        assertEquals(InnerSplashActivity.class.getName(), launched[0].getComponent().getClassName());
        // Withdraw targets InnerSplashActivity with POSITION_KEY 10. The default of -1 exposes a
        // missing extra.
        assertEquals(10, launched[0].getIntExtra(InnerSplashActivity.POSITION_KEY, -1));
    }

    @Test
    public void aGoldOfOneIsShownAndAnEmptyTaskListHidesTheSlots() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        Gson gson = new Gson();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The listener and launcher are null; this test only binds and reads visibility.
        adapter.register(HomeMainUserInfo.class, new MainFlowTopItemViewBinder(null, activity, null));
        adapter.setItems(new ArrayList<Object>(Collections.singletonList(gson.fromJson("{\"data\":{\"gold\":1},\"taskBeanList\":["
                + "{\"type\":\"wechat\",\"task_id\":\"w1\",\"name\":\"微信红包\"}]}", HomeMainUserInfo.class))));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        View header = list.getChildAt(0);
        assertEquals("1", ((TextView) header.findViewById(R.id.userGoldTv)).getText().toString());
        // A single task leaves the left-top slot visible.
        assertEquals(View.VISIBLE, header.findViewById(R.id.task_lay_left_top).getVisibility());

        // The same row bound again with no tasks left.
        adapter.setItems(new ArrayList<Object>(Collections.singletonList(gson.fromJson("{\"data\":{\"gold\":1},\"taskBeanList\":[]}", HomeMainUserInfo.class))));
        // notifyDataSetChanged makes the adapter bind the new item into the existing holder.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows the view holder was reused, so the slot must be hidden by the rebind
        // itself, not by a fresh inflation.
        assertSame(header, list.getChildAt(0));
        assertEquals(View.GONE, header.findViewById(R.id.task_lay_left_top).getVisibility());
    }
}
