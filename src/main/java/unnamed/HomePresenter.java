package unnamed;

import com.garrilix.common.bean.RtaIsTargetBean;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.walk.home.model.GoldModel;
import com.garrilix.walk.home.model.HomeMainHeaderTaskModel;
import com.garrilix.walk.home.model.HomeNetSpeedModel;
import com.garrilix.wifi.bean.GoldBean;

import java.util.List;

/**
 * The presenter of the walk home feed (HomeStepView): loads the feed and its header tasks for the
 * signed-in user and hands the results to the view. mainLoaded and withdrawState belong to the
 * view's first-load withdraw check (see HomeStepView.onDataLoaded).
 */
public class HomePresenter {

    /** What the presenter tells its view: the HomeStepView methods it calls. */
    public interface HomeView extends GoldRewardCallback {
        void onDataLoaded(List<Object> data);

        void onLoadFailed(String errMsg);

        void updateTaskList(List<MainHeaderTaskBean> taskBeanList);

        void onSignReward(SignRewardBean rewardBean);

        void onFlowReward(FlowRewardBean rewardBean);

        void onRtaTargetCheck();

        void onPendingWithdrawCheck();
    }

    public boolean mainLoaded;

    public int withdrawState;

    private final HomeView view;

    private final HomeNetSpeedModel feedModel;

    private final HomeMainHeaderTaskModel headerTaskModel;

    private final GoldModel goldModel;

    public HomePresenter(HomeView view) {
        this.view = view;
        feedModel = new HomeNetSpeedModel(this);
        headerTaskModel = new HomeMainHeaderTaskModel(this);
        goldModel = new GoldModel(this);
    }

    /**
     * type 1 is a pull-to-refresh, 2 a load of the page; the models report with it. The header tasks are asked
     * for once the feed has loaded: the view keeps them on the feed's header.
     */
    public void loadData(int type) {
        feedModel.loadHomeTasks(UidManager.getInstance().loadUid(), type);
    }

    public void refreshAfterLogin() {
        loadData(2);
    }

    /** Asks the server whether the user is an RTA target; the view then checks its pending withdrawal. */
    public void checkRtaTarget() {
        new RtaTargetCallback(new RtaTargetListener() {
            @Override
            public void onSuccess(RtaIsTargetBean bean) {
                view.onRtaTargetCheck();
            }

            @Override
            public void onError(String msg) {
                view.onPendingWithdrawCheck();
            }
        }).load();
    }

    public void onDestroy() {
        feedModel.cancel();
        headerTaskModel.cancelRequest();
        goldModel.cancelRequest();
    }

    public void onTasksLoaded(List<Object> list, int type) {
        view.onDataLoaded(list);
        headerTaskModel.loadMainHeaderTasks(UidManager.getInstance().loadUid());
    }

    public void onTasksFailed(String errMsg, int type) {
        view.onLoadFailed(errMsg);
    }

    public void onResidueTime(int residueTime, int type) {
        LogUtil2.log("HomePresenter", "residueTime = " + residueTime + " type = " + type);
    }

    public void showMainHeaderTasks(List<MainHeaderTaskBean> list, String msg) {
        view.updateTaskList(list);
    }

    public void onGoldLoaded(int gold, int requestCode) {
        GoldBean bean = new GoldBean();
        bean.setGold(gold);
        view.onGoldReceived(bean, String.valueOf(requestCode));
    }

    public void onFail(String msg, int requestCode) {
        view.onError(msg);
    }

    public void showSignReward(SignRewardBean bean) {
        view.onSignReward(bean);
    }

    public void showFlowReward(FlowRewardBean bean) {
        view.onFlowReward(bean);
    }

    public void showNetFlowError(String msg, int rewardType) {
        view.onError(msg);
    }
}
