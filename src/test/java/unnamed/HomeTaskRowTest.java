package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.event.LoginEventCodes;
import com.garrilix.common.event.WithdrawEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.plays.activity.HbyActivity;
import com.garrilix.wifi.main.activity.DispatchActivity;
import com.garrilix.wifi.main.activity.InnerSplashActivity;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppTestRunner;
import me.drakeet.multitype.MultiTypeAdapter;

/** The home task rows in a plain list: each tap goes where the row's link names, a row in its countdown waits. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HomeTaskRowTest {

    /**
     * Created by list() and destroyed in tearDown, so each test calls list() before tearDown runs.
     */
    private ActivityController<FragmentActivity> controller;

    /** Hears the events the rows post. */
    public static class Heard {
        /**
         * Events are kept in posting order.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(WithdrawEvent event) {
            events.add(event);
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static HomeTask.DataBean.ListBean row(String json) {
        // Gson fills only the fields present in the JSON; every other field keeps its default.
        return new Gson().fromJson(json, HomeTask.DataBean.ListBean.class);
    }

    private RecyclerView list(HomeTask.DataBean.ListBean... rows) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The binder gets TASK_MODULE and 0. TASK_MODULE comes back as the web intent's "position"
        // extra.
        adapter.register(HomeTask.DataBean.ListBean.class, new HomeTaskItemViewBinder(LoginEventCodes.TASK_MODULE, 0));
        adapter.setItems(new ArrayList<Object>(Arrays.asList(rows)));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idles the looper so the rows are laid out before their view holders are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private Intent tap(RecyclerView list, int position) {
        // The holder is null for a row that is not laid out, which is why the class uses a tall
        // screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns null when the tap started no activity.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void eachRowGoesWhereItsLinkNames() {
        // Kept so the event's task can be compared by identity.
        HomeTask.DataBean.ListBean newUser = row("{\"title\":\"新人提现\",\"url\":\"wifi://xinrentixian\"}");
        RecyclerView list = list(
                row("{\"title\":\"抽红包\",\"url\":\"wifi://chouhongbao\"}"),
                row("{\"title\":\"百元红包\",\"url\":\"wifi://byxjhb\"}"),
                row("{\"title\":\"红包雨\",\"url\":\"https://example.invalid/rain\"}"),
                row("{\"title\":\"浏览资讯\",\"url\":\"https://example.invalid/news\",\"task_id\":\"t7\",\"viewTime\":15}"),
                row("{\"title\":\"走路赚\",\"url\":\"wifi://walkGold\",\"rewardGold\":\"30\"}"),
                newUser);
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            Intent splash = tap(list, 0);
            assertEquals(InnerSplashActivity.class.getName(), splash.getComponent().getClassName());
            assertEquals(3, splash.getIntExtra(InnerSplashActivity.POSITION_KEY, -1));

            assertEquals(CashRedEnvelopeActivity.class.getName(), tap(list, 1).getComponent().getClassName());

            Intent rain = tap(list, 2);
            assertEquals(HbyActivity.class.getName(), rain.getComponent().getClassName());
            // This https row opens HbyActivity and passes its link as "url", unlike the news row
            // below, which also has an https link.
            assertEquals("https://example.invalid/rain", rain.getStringExtra("url"));

            Intent web = tap(list, 3);
            assertEquals(X5WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://example.invalid/news", web.getStringExtra("Url"));
            assertEquals("t7", web.getStringExtra("TaskId"));
            // The row's task_id and viewTime (15) become the TaskId and ViewTime extras.
            assertEquals(15, web.getIntExtra("ViewTime", 0));
            assertEquals(LoginEventCodes.TASK_MODULE, web.getIntExtra("position", 0));

            Intent dispatch = tap(list, 4);
            assertEquals(DispatchActivity.class.getName(), dispatch.getComponent().getClassName());
            assertEquals("walkGold", dispatch.getStringExtra("DISPATCH_TYPE"));
            assertEquals("30", dispatch.getStringExtra("DISPATCH_DATA"));

            assertNull(tap(list, 5));
            assertSame(newUser, ((WithdrawEvent) heard.events.get(0)).getTask());
        } finally {
            // Unregisters in finally so the subscriber does not outlive the test, even when an
            // assertion fails.
            EventBus.getDefault().unregister(heard);
        }
    }

    @Test
    public void aRowInItsCountdownShowsTheTimeAndWaits() {
        // A countdown of 3725 s is 1 h 2 min 5 s, shown as "01:02:05". While counting, the button
        // is hidden and a tap starts nothing. The second row has times 3 of maxTimes 3 with
        // hideDivider set.
        RecyclerView list = list(
                row("{\"title\":\"看视频\",\"url\":\"wifi://byxjhb\",\"countdown\":3725,\"rewardGold\":\"50\"}"),
                row("{\"title\":\"签到\",\"url\":\"wifi://byxjhb\",\"times\":3,\"maxTimes\":3,\"hideDivider\":true}"));
        View counting = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("01:02:05", ((TextView) counting.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.GONE, counting.findViewById(R.id.button_lay).getVisibility());
        assertEquals(View.VISIBLE, counting.findViewById(R.id.divider).getVisibility());
        assertNull(tap(list, 0));

        View claimed = list.findViewHolderForAdapterPosition(1).itemView;
        // With times at maxTimes the button reads 已领取, and hideDivider hides the divider, yet the
        // row still opens its link when tapped.
        assertEquals("已领取", ((TextView) claimed.findViewById(R.id.button)).getText().toString());
        assertEquals(View.GONE, claimed.findViewById(R.id.divider).getVisibility());
        assertEquals(CashRedEnvelopeActivity.class.getName(), tap(list, 1).getComponent().getClassName());
    }

    @Test
    public void aRowWithoutALinkOpensNothing() {
        // neither an app link nor 红包雨: there is nowhere to go
        RecyclerView list = list(row("{\"title\":\"浏览资讯\",\"rewardGold\":\"20\"}"));
        // A row with only a title and rewardGold starts no activity.
        assertNull(tap(list, 0));
    }
}
