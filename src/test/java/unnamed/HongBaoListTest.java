/*
 * Robolectric tests of the red-packet list against LocalServer, plus a view check of the idiom
 * guide layer. The first test waits for sign-in to settle, then builds a HongBaoListPresenter
 * whose open callback counts opens, calls GlobLoader with the packet id and passes the result text
 * back through presenter.onRequest. It checks the rendered rows, the gold credited, and that a
 * second tap on the taken packet brings a toast with no second open and no more gold. The second
 * test only inflates IdiomLayerComponent's view and reads its first child.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HongBaoBean;
import com.garrilix.walk.R;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The red-packet group, started by a host as its presenter needs (the host opens a tapped packet with
 * GlobLoader and tells the presenter); and the idiom game's guide layer.
 */
@RunWith(AppTestRunner.class)
public class HongBaoListTest {

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, as JUnit's @After guarantees.
        StartApp.closeAll();
    }

    /** The row at the position, scrolled into sight. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // Scrolling alone does not bind the holder until a layout pass runs, so this pumps until
        // it exists; otherwise the next line would throw a NullPointerException.
        StartApp.pumpUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void groupLoadsAndAnOpenedPacketGivesGoldOnce() throws Exception {
        LocalServer server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        // Waits until the user id UserManager reports equals the uid UidManager stored, so the
        // server user read next is the signed-in one.
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        LocalServer.User user = server.user(UidManager.getInstance().loadUid());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One-element arrays because the lambda and anonymous class may only capture effectively
        // final locals; presenter[0] is filled after the lambda is built and is read only when a
        // packet is tapped.
        int[] opens = {0};
        HongBaoListPresenter[] presenter = new HongBaoListPresenter[1];
        presenter[0] = new HongBaoListPresenter(activity, bean -> {
            opens[0]++;
            new GlobLoader(new ResultCallback() {
                @Override
                public void onSuccess(Object result, int code) {
                    presenter[0].onRequest("opened " + bean.getName());
                }

                @Override
                public void onFail(String msg, int code) {
                    presenter[0].onRequest(msg);
                }
            }).loadGlob(bean.getHongbao_id());
        });
        activity.setContentView(presenter[0].getView());
        presenter[0].onCreate(null);

        RecyclerView list = activity.findViewById(R.id.hongBaoRv);
        // Waits for all six items and a finished layout before rows are looked up.
        StartApp.pumpUntil(() -> list.getAdapter().getItemCount() == 6 && !list.isLayoutRequested());
        assertEquals("大家好，今天的红包来啦", ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("小明", ((TextView) row(list, 3).findViewById(R.id.tv_name)).getText().toString());

        row(list, 3).findViewById(R.id.iv_hongbao).performClick();
        TextView result = activity.findViewById(R.id.hongBaoResultTv);
        StartApp.pumpUntil(() -> result.getText().toString().equals("opened 小明"));
        int gold = user.gold;
        // The amount is checked only against the range 5 to 50 inclusive.
        assertTrue(gold >= 5 && gold <= 50);

        // The packets are asked again after the opening; the opened one is taken and does not open again.
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        StartApp.pumpUntil(() -> ((HongBaoBean) adapter.getItems().get(3)).isDone());
        StartApp.pumpUntil(() -> !list.isLayoutRequested());
        // The second tap on row 3 must not reach the open callback: opens stays 1, a toast refuses
        // it, and the user's gold is unchanged.
        row(list, 3).findViewById(R.id.iv_hongbao).performClick();
        assertEquals(1, opens[0]);
        assertEquals("红包已领取，换个红包试试！", ShadowToast.getTextOfLatestToast());
        assertEquals(gold, user.gold);
        presenter[0].onDestroy();
    }

    @Test
    public void idiomGuideLayerIsAFrameWithItsTip() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The layer's view is inflated from the activity's inflater; its first child must be the
        // TextView holding the tip string.
        View layer = new IdiomLayerComponent().getView(LayoutInflater.from(activity));
        assertTrue(layer instanceof FrameLayout);
        assertEquals(activity.getString(R.string.idiom_layer_tip), ((TextView) ((FrameLayout) layer).getChildAt(0)).getText().toString());
    }
}
