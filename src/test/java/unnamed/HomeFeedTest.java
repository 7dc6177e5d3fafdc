/*
 * Tests the walk home feed. HomePresenter loads it from the LocalServer into a View stub that
 * keeps the loaded items, the header tasks and the failure message. After a SignInModel sign-in, a
 * second load must show 10 more gold. A pure test checks how HomeNetSpeedModel.parseTaskList
 * flattens task groups and drops unknown types. setUp waits until UserManager's user id matches
 * the uid stored by UidManager, and keeps that uid for the sign-in request.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.walk.home.model.HomeNetSpeedModel;
import com.garrilix.walk.home.model.SignInModel;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;

/** The walk home feed through its presenter and models against the local server, and the feed's parse rules. */
@RunWith(AppTestRunner.class)
public class HomeFeedTest {

    /** What the feed's view heard. */
    static final class View implements HomePresenter.HomeView {
        /**
         * Set by onDataLoaded; the tests poll for it to become non-null.
         */
        List<Object> data;
        List<MainHeaderTaskBean> header;
        /**
         * Recorded on failure but never asserted.
         */
        String failed;

        @Override
        public void onDataLoaded(List<Object> data) {
            this.data = data;
        }

        @Override
        public void onLoadFailed(String errMsg) {
            failed = errMsg;
        }

        @Override
        public void updateTaskList(List<MainHeaderTaskBean> taskBeanList) {
            header = taskBeanList;
        }

        @Override
        public void onSignReward(SignRewardBean rewardBean) {
        }

        @Override
        public void onFlowReward(FlowRewardBean rewardBean) {
        }

        @Override
        public void onRtaTargetCheck() {
        }

        @Override
        public void onPendingWithdrawCheck() {
        }

        @Override
        public void onError(String msg) {
        }
    }

    private String uid;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        uid = UidManager.getInstance().loadUid();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.closeAll();
    }

    @Test
    public void feedShowsTheServersGoldAndTasks() throws Exception {
        View view = new View();
        HomePresenter presenter = new HomePresenter(view);
        // The first load uses 2 and the reload uses 1. The test waits for both the feed items and
        // the header tasks.
        presenter.loadData(2);
        StartApp.pumpUntil(() -> view.data != null && view.header != null);
        // The first feed item is the user's HomeMainUserInfo, which carries the gold.
        HomeMainUserInfo user = (HomeMainUserInfo) view.data.get(0);
        int gold = user.getData().getGold();
        // The server's header has five tasks.
        assertEquals(5, view.header.size());

        final boolean[] signed = {false};
        // Signs in with the uid and "2", then waits for the success callback.
        new SignInModel(new ResultCallback<SignRewardBean>() {
            @Override
            public void onSuccess(SignRewardBean result, int code) {
                signed[0] = true;
            }

            @Override
            public void onFail(String msg, int code) {
            }
        }).requestSignIn(uid, "2");
        StartApp.pumpUntil(() -> signed[0]);

        // Cleared so the wait sees the reload rather than the first result.
        view.data = null;
        presenter.loadData(1);
        StartApp.pumpUntil(() -> view.data != null);
        // The sign-in added exactly 10 gold to what the feed shows.
        assertEquals(gold + 10, ((HomeMainUserInfo) view.data.get(0)).getData().getGold());
    }

    @Test
    public void taskRowsAreFlattenedAndUnknownTypesDropped() {
        // Type 8 becomes a category title and type 99 is dropped. The type-4 groups with an empty
        // list or with no list add nothing, and the last group adds its two tasks: 1 + 2 = 3
        // items.
        String json = "{\"list\":[{\"type\":8},{\"type\":99},{\"type\":4,\"data\":{\"list\":[]}},"
                + "{\"type\":4,\"data\":{}},{\"type\":4,\"data\":{\"list\":[{\"taskid\":\"a\"},{\"taskid\":\"b\"}]}}]}";
        List<Object> items = HomeNetSpeedModel.parseTaskList(json);
        assertEquals(3, items.size());
        assertTrue(items.get(0) instanceof HomeTaskCategoryTitle);
        HomeTask.DataBean.ListBean first = (HomeTask.DataBean.ListBean) items.get(1);
        HomeTask.DataBean.ListBean last = (HomeTask.DataBean.ListBean) items.get(2);
        // The first task of a group is marked first and keeps its divider, and the last is marked
        // last with its divider hidden.
        assertTrue(first.isFirst());
        assertFalse(first.isHideDivider());
        assertTrue(last.isLast());
        assertTrue(last.isHideDivider());
    }
}
