/*
 * Runs a home screen built from a RecyclerView of mixed item types: it inflates the layout, asks
 * HomePresenter for data and shows the result. It also keeps the header row up to date from
 * EventBus events, four countdown timers and a bound step-counting service. onViewCreated
 * registers on EventBus, wires the views, starts a load with code 2 and binds the step service.
 * The presenter then answers through onDataLoaded or onLoadFailed, and a successful load can start
 * the timers. The items list is shared by the adapter, the timers and the event handlers, which
 * all expect the header object at index 0. onDestroy must run to unregister, cancel the timers and
 * unbind the service.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.app.AppContext;
import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.YunDongEvent;
import com.garrilix.wifi.bean.RefreshHomeEvent;
import com.garrilix.wifi.bean.TabConfigEvent;
import com.garrilix.wifi.bean.VideoTaskInfo;
import com.garrilix.common.dialog.ADTransitionDialog;
import com.garrilix.common.event.AdCountEvent;
import com.garrilix.common.event.ContinueEvent;
import com.garrilix.common.event.LoginEventCodes;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;
import com.garrilix.walk.dialog.WithdrawExtraDialogFragment;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;
import com.garrilix.walk.home.model.HomeYunDongModel;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.main.activity.InnerSplashActivity;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.widget.FloatingWidget;
import com.garrilix.base.PullRefreshLayout;
import com.garrilix.base.XLinearLayoutManager;
import com.lxj.xpopup.core.BasePopupView;
import com.today.step.lib.TodayStepService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the handler's message listener, the pull-to-refresh listener, the presenter's view and
 * the sign-task listener. Its EventBus subscribers run on the main thread, and every timer tick is
 * posted back to the UI thread, so all view and item changes happen on the main thread.
 */
public class HomeStepView implements WeakMessageHandler.MessageListener,
        PullRefreshLayout.OnRefreshListener, HomePresenter.HomeView,
        SignTaskListener {

    /**
     * Used to inflate views, start activities and bind the service. Several paths cast it to
     * HomeActivity, so dialogs and the extra-withdraw sheet need it to be that class.
     */
    private final Activity activity;
    /**
     * Receives the user actions this view forwards. It is null-checked at every use, so it may be
     * absent.
     */
    private WalkMainListener callback;
    /**
     * Created in the constructor and never replaced. Pull-to-refresh loads with code 1 and all
     * other loads use code 2; this view also reads and writes the presenter's mainLoaded and
     * withdrawState flags.
     */
    private HomePresenter presenter;
    /**
     * Built with this view at construction time, so onYunDongEvent can send step requests even
     * before any list data has loaded.
     */
    private final HomeYunDongModel yunDongModel = new HomeYunDongModel(this);
    private RelativeLayout rootView;
    private PullRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressBar loadingBar;
    private LinearLayout animationLayout;
    private FloatingWidget floatingWidget;
    /**
     * The header taken from the last onDataLoaded whose first item was a HomeMainUserInfo. While
     * it is null, updateTaskList and checkSignInDialog do nothing.
     */
    private HomeMainUserInfo userInfo;
    private MultiTypeAdapter adapter;
    private XLinearLayoutManager layoutManager;
    /**
     * Its pending messages are cleared first in onDestroy.
     */
    private final WeakMessageHandler handler = new WeakMessageHandler(this);
    /**
     * The same list instance is given to adapter.setItems, and onDataLoaded clears and refills it
     * instead of replacing it. Timers and event handlers can therefore change entries in place and
     * call notifyItemChanged at the matching index.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * The service count plus AppContext.stepOffset. It stays 0 until the service connects and is
     * sent as a decimal string in step requests.
     */
    private int stepSum;
    /**
     * 防止重复启动定时器
     */
    private boolean stepTimerStarted;
    /**
     * Like stepTimerStarted, these flags are set once and are never cleared by the cancel methods,
     * so a start call after a cancel does nothing.
     */
    private boolean redTimerStarted;
    private boolean videoTimerStarted;
    private boolean taskTimerStarted;
    /**
     * Each java.util.Timer runs its tasks on its own background thread, which is why every tick
     * hops to the UI thread before touching items.
     */
    private Timer stepTimer;
    private Timer redTimer;
    private Timer videoTimer;
    private Timer taskTimer;
    /**
     * Set by onLoadFailed and cleared by onDataLoaded. onResumeRefresh reloads only while it is
     * set.
     */
    private boolean needRefresh;
    /**
     * The last task delivered by a WithdrawEvent. Its finish and need counts are read when a
     * ContinueEvent with code 1067 arrives.
     */
    private HomeTask.DataBean.ListBean currentTask = null;
    /**
     * Null until the connection callback runs. The step timer skips its ticks while it is null.
     */
    private com.today.step.lib.u210a stepService;
    /**
     * Non-null means a bind was requested. onDestroy unbinds and then clears it, so a second
     * onDestroy does not unbind again.
     */
    private ServiceConnection stepConnection;
    private ActivityResultLauncher<Intent> launcher;
    private String tag = "HomeStepView";

    /**
     * Creates no views. rootView stays null until onViewCreated, so getRootView returns null
     * before then.
     */
    public HomeStepView(Activity activity, WalkMainListener callback,
                        ActivityResultLauncher<Intent> launcher) {
        this.activity = activity;
        this.presenter = new HomePresenter(this);
        this.callback = callback;
        this.launcher = launcher;
    }

    public View getRootView() {
        return rootView;
    }

    public HomeMainUserInfo getUserInfo() {
        return userInfo;
    }

    public void notifyHostDetached() {
        if (callback != null) {
            callback.onLoadFinished();
        }
    }

    /**
     * Hides both the loading and empty views before loading. onDataLoaded or onLoadFailed then
     * decides whether the empty view comes back.
     */
    public void refreshOnEmptyClick() {
        hideLoading();
        hideEmptyView();
        if (presenter == null) return;
        presenter.loadData(2);
    }

    /**
     * The order matters. Registering first lets events posted during the load reach this object.
     * rootView must exist before initViews looks up its children. The step service is bound last,
     * and updateStepSum only writes into a header that is already in items.
     */
    public void onViewCreated(Bundle savedInstanceState) {
        if (activity == null) return;
        EventBus.getDefault().register(this);
        // Inflated with a null parent, so the root's XML layout params are not applied here. The
        // host attaches the view it gets from getRootView.
        rootView = (RelativeLayout) LayoutInflater.from(activity)
                .inflate(R.layout.home_step_view, null);
        initViews();
        MmkvHelper.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        ClickThrottle.canRefreshHomeNet();
        requestMainData();
        bindStepService();
    }

    /**
     * Messages and event delivery stop before the timers are cancelled and the service is unbound,
     * so no callback reaches the views while they are torn down.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        cancelVideoTimer();
        cancelRedTimer();
        cancelStepTimer();
        cancelTaskTimer();
        if (stepConnection != null) {
            // Android throws IllegalArgumentException when unbinding a connection that is not
            // bound, so this runs only when bindStepService set the connection, and it clears the
            // connection afterwards.
            activity.unbindService(stepConnection);
            stepConnection = null;
        }
    }

    /**
     * Skips the load while HomeActivity.loadFlag is nonzero. onLoadFailed is the one place here
     * that resets it to 0.
     */
    private void reloadIfIdle() {
        if (HomeActivity.loadFlag != 0) {
            return;
        }
        requestMainData();
    }

    private void requestMainData() {
        if (presenter == null) return;
        presenter.loadData(2);
    }

    /**
     * True for a null, finishing or destroyed activity. Event handlers check it before starting
     * requests or showing dialogs.
     */
    private boolean isActivityGone() {
        if (activity == null) return true;
        if (activity instanceof Activity) {
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    @Override
    public void handleMsg(Message msg) {
        if (activity != null && handler == null) {
        }
    }

    /**
     * Stores the list on the header, redraws row 0 and starts the red timer if any entry still
     * counts down. For example, times [0, 5] starts the timer at the second entry and the loop
     * returns. Entries equal to 1 do not start it, because the timer only lowers values above 1.
     */
    public void updateTaskList(List<MainHeaderTaskBean> taskBeanList) {
        if (taskBeanList == null) return;
        if (userInfo == null) return;
        userInfo.setTaskBeanList(taskBeanList);
        // Uses adapter without a null check. A non-null userInfo means onDataLoaded already ran
        // with a live adapter, which implies initViews ran.
        adapter.notifyItemChanged(0);
        for (int i = 0; i < taskBeanList.size(); i++) {
            MainHeaderTaskBean taskBean = taskBeanList.get(i);
            if (taskBean != null && taskBean.getTimes() > 1) {
                startRedTimer();
                return;
            }
        }
    }

    /**
     * MultiTypeAdapter picks a binder by each item's runtime class, so every class the presenter
     * puts into the list needs a registration here.
     */
    private void initViews() {
        adapter = new MultiTypeAdapter();
        adapter.register(HomeMainUserInfo.class, new MainFlowTopItemViewBinder(this, activity, launcher));
        adapter.register(HomeLotteryTask.class, new LotteryTaskBinder());
        adapter.register(HomeSingleImageTask.class, new HomeSingleImageViewBinder());
        adapter.register(HomeImageTask.class, new HorizontalImageViewBinder());
        adapter.register(HomeToolImageTask.class, new ToolImageTaskBinder(this::onToolClick));
        adapter.register(HomeMeDivider.class, new HomeMeDividerAdapter());
        adapter.register(HomeTaskCategoryTitle.class, new HomeTaskCategoryAdapter());
        adapter.register(VideoTaskInfo.class, new VideoTaskBinder());
        adapter.register(ATMTaskInfo.class, new AtmTaskBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new HomeTaskItemViewBinder(LoginEventCodes.TASK_MODULE, 0));
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        animationLayout = rootView.findViewById(R.id.animationLay);
        layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Removing the item animator stops the default change animation from running on every row
        // that the timers redraw every 1100 ms.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickThrottle gates repeated taps so one burst of clicks triggers a single
                // reload.
                if (ClickThrottle.canClick()) {
                    refreshOnEmptyClick();
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        floatingWidget = rootView.findViewById(R.id.floatingWidget);
        // Forwards the tap to callback.onResume, as named.
        floatingWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResume();
                }
            }
        });
        animationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity == null) return;
                Intent intent = new Intent(activity, CashRedEnvelopeActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Casts activity to HomeActivity, so it fails with ClassCastException under any other
     * activity. The dialog's callback plays a reward video only when type is "coin", and the one
     * caller passes "coin". onContinueEvent reacts to a ContinueEvent that carries the same
     * REWARD_COIN code.
     */
    private void showAwardDialog(final String type) {
        HomeActivity homeActivity = (HomeActivity) this.activity;
        com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(homeActivity);
        BasePopupView basePopupView = new ADTransitionDialog(homeActivity,
                homeActivity.getString(R.string.sending_award_for_you),
                new NoArgFunction<Unit>() {
                    @Override
                    public Unit invoke() {
                        if ("coin".equals(type)) {
                            RewardVideoParam param = new RewardVideoParam();
                            param.setPosition(LoginEventCodes.REWARD_COIN);
                            param.setType(5000);
                            RewardVideoHelper.play(HomeStepView.this.activity, param);
                        }
                        return null;
                    }
                });
        builder.ᝑ(basePopupView);
        basePopupView.ᇸ();
    }

    /**
     * Returns true only when it opens the sign-in reward flow. A counter stored in MMKV rises by
     * one each time sign data exists, the sign-in is neither finished nor done today, and the
     * popup switch is on. The flow opens when the counter reaches the server's threshold. For
     * example, with threshold 3 the first and second calls save 1 and 2, and the third resets the
     * saved counter to 0 and opens the flow. With threshold 0 it never opens.
     */
    private boolean checkSignInDialog() {
        if (userInfo == null) return false;
        HomeMainUserDataBean dataBean = userInfo.getData();
        SignInDataHomeBean signData = null;
        int qqdtctc_cp_num = 0;
        if (dataBean != null) {
            signData = dataBean.getSign_data();
            qqdtctc_cp_num = dataBean.getQdtctc_cp_num();
        }
        boolean isSigned = false;
        if (signData != null) {
            // Counts as signed today only if some daily_gold entry is today's and has is_signed ==
            // 1.
            isSigned = signData.getDaily_gold().stream().anyMatch(gold -> gold.is_today() && gold.is_signed() == 1);
        }
        // dataBean cannot be null here, because signData is only set when dataBean exists.
        if (signData != null
                && !signData.getSigned_finish()
                && !isSigned
                && dataBean.isSign_pop_switch()) {
            int autoShowCount = MmkvHelper.getInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", 0);
            int qdtctc_cp_num_before = MmkvHelper.getInt("KEY_BEFORE_QQDTCTCCPNUM", 0);
            // When the server's threshold differs from the stored one, the new threshold is stored
            // and counting restarts. For example, a saved count of 2 under an old threshold of 3
            // becomes 1 under a new threshold of 2.
            if (qdtctc_cp_num_before != qqdtctc_cp_num) {
                MmkvHelper.putInt("KEY_BEFORE_QQDTCTCCPNUM", qqdtctc_cp_num);
                autoShowCount = 0;
            }
            autoShowCount++;
            if (qqdtctc_cp_num > 0 && autoShowCount == qqdtctc_cp_num) {
                MmkvHelper.putInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", 0);
                // The first callback does nothing. The other two each schedule the same delayed
                // onSignTask call.
                RewardVideoHelper.showWithCallbacks(this.activity,
                        1015,
                        (integer) -> null,
                        (integer) -> delayedReloadAfterDialog(integer),
                        (integer) -> delayedReloadOnDismiss(integer));
                return true;
            } else {
                MmkvHelper.putInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", autoShowCount);
            }
        }
        return false;
    }

    /**
     * Ignores its argument and waits 200 ms. If no load is marked in HomeActivity.loadFlag, it
     * calls onSignTask(null), which forwards to callback.onPause. delayedReloadOnDismiss does the
     * same.
     */
    private Unit delayedReloadAfterDialog(Integer param) {
        rootView.postDelayed(() -> {
            if (HomeActivity.loadFlag != 0) return;
            onSignTask(null);
        }, 200);
        return null;
    }

    private Unit delayedReloadOnDismiss(Integer param) {
        rootView.postDelayed(() -> {
            if (HomeActivity.loadFlag != 0) return;
            onSignTask(null);
        }, 200);
        return null;
    }

    /**
     * Posts TabConfigEvent before loading with code 1. The spinner is stopped later in
     * onDataLoaded or onLoadFailed.
     */
    @Override
    public void onRefresh() {
        if (presenter == null) return;
        EventBus.getDefault().post(new TabConfigEvent());
        presenter.loadData(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignInEvent event) {
        // checkSignInDialog is evaluated only for signed events because of short-circuiting, so
        // only those advance its counter. The list reloads after 200 ms only if no reward flow was
        // opened.
        if (event != null && event.isSigned() && !checkSignInDialog()) {
            rootView.postDelayed(() -> reloadIfIdle(), 200L);
        }
    }

    /**
     * Reads the gold string stored under KEY_USER_GOLD (default "0"), parses it into the header
     * data and redraws row 0. It does nothing before the first load or when the first item is not
     * the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent c) {
        if (c == null) return;
        if (items == null || items.isEmpty()) return;
        Object object = items.get(0);
        if (object instanceof HomeMainUserInfo) {
            HomeMainUserDataBean dataBean = ((HomeMainUserInfo) object).getData();
            if (dataBean == null) return;
            dataBean.setGold(GoldParser.parse(MmkvHelper.getString("KEY_USER_GOLD", "0")));
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * The header's step claim or one of its step tiles: the steps go to the server, which gives the gold of the
     * steps not yet exchanged, or the tile's gold once the steps reach it; the gold shows through onGoldReceived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYunDongEvent(YunDongEvent event) {
        if (isActivityGone()) return;
        if (event.getPosition() == YunDongEvent.POSITION_STEP) {
            // stepSum is sent as a decimal string, so it is "0" if the step service has not
            // connected yet.
            yunDongModel.requestStepExchange(String.valueOf(stepSum));
        } else {
            yunDongModel.requestWechatRedPacket(event.getTaskId(), String.valueOf(stepSum));
        }
    }

    /**
     * A throttled tap either opens the extra-withdraw sheet once count has reached total, or shows
     * the coin award dialog. For example, count 3 of total 3 opens the sheet (unless config sytxcs
     * is 0), while count 2 of total 3 plays the coin reward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeExtraVideoTaskClickEvent(AdCountEvent c) {
        if (c == null) return;
        if (isActivityGone()) return;
        if (!ClickThrottle.canClick()) return;
        if (c.count >= c.total) {
            if (AppConfigLoader.cachedConfig.getSytxcs() == 0) return;
            WithdrawExtraDialogFragment.newInstance().showDialog(((HomeActivity) activity).getSupportFragmentManager());
        } else {
            showAwardDialog("coin");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeDailyTaskEvent(com.garrilix.common.event.WithdrawEvent c) {
        if (c == null) return;
        if (isActivityGone()) return;
        // The task is stored before the URL check, so later 1067 continue events use it even when
        // no dialog is shown here.
        currentTask = c.getTask();
        if (currentTask == null) return;
        String url = currentTask.getUrl();
        // Only a task whose URL contains this fixed marker opens the transition dialog that leads
        // to grantVideoReward.
        if (url.contains("xinrentixian")) {
            ADTransitionDialog.show(activity, "", () -> grantVideoReward());
        }
    }

    /**
     * Uses position 1067, the same code that onContinueEvent checks to count video progress on
     * currentTask.
     */
    private Unit grantVideoReward() {
        RewardVideoParam param = new RewardVideoParam();
        param.setPosition(1067);
        param.setType(5000);
        RewardVideoHelper.play(activity, param);
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(ContinueEvent c) {
        if (c == null) return;
        if (isActivityGone()) return;
        // Counts this event as one more finished video on top of the cached finish_num, capped at
        // need_num. For example, need 5 with finish 2 gives 3, and the toast says 2 more videos
        // are needed. Need 5 with finish 4 gives 5, which shows the completion toast and opens
        // InnerSplashActivity with position 10. With need_num 0, no toast is shown.
        if (c.getCode() == 1067) {
            HomeTask.DataBean.ListBean currentTask = this.currentTask;
            if (currentTask != null) {
                int need_num = currentTask.getNeed_num();
                int yc_num = currentTask.getFinish_num() + 1;
                yc_num = Math.min(yc_num, need_num);
                if (need_num > 0 && yc_num > 0) {
                    String msg = need_num == yc_num ? "任务已完成，可以去提现啦~" : "再看" + (need_num - yc_num) + "个视频可提现";
                    ToastHelper.showToast(msg);
                    if (need_num == yc_num) {
                        Intent intent = new Intent(activity, InnerSplashActivity.class);
                        intent.putExtra(InnerSplashActivity.POSITION_KEY, 10);
                        activity.startActivity(intent);
                    }
                }
            }
            // Reloads after every 1067 event, whether or not a task was cached, so the cached
            // counts get replaced by server values.
            requestMainData();
        } else if (c.getCode() == LoginEventCodes.REWARD_COIN) {
            presenter.refreshAfterLogin();
        }
    }

    private void hideLoading() {
        if (loadingBar != null) loadingBar.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        if (emptyView != null) emptyView.setVisibility(View.GONE);
    }

    /**
     * The service is started before binding. If startService throws, the exception is swallowed,
     * and the bind below still creates the service through BIND_AUTO_CREATE.
     */
    private void bindStepService() {
        com.today.step.lib.u11e7.ᝑ(AppContext.context);
        Intent intent = new Intent(activity, TodayStepService.class);
        // Whether the service shows its notification comes from the MMKV flag, which defaults to
        // true.
        intent.putExtra("enableNotification", MmkvHelper.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true));
        try {
            activity.startService(intent);
        } catch (Exception e) {
        }
        stepConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The binder is wrapped into the service interface, and the count is read with the
                // offset added. For example, a service count of 1200 with an offset of 300 gives
                // 1500.
                stepService = com.today.step.lib.u210a.u1751.Ꮍ(iBinder);
                try {
                    stepSum = stepService.₪() + AppContext.stepOffset;
                    updateStepSum();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                LogUtil2.logDebug(tag, "----initSetp----onServiceConnected 服务已启动");
                // Polling starts only after a connection. Because stepTimerStarted is never
                // cleared, a later reconnect does not start a second timer.
                startStepTimer();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        activity.bindService(intent, stepConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Writes the count into the header and saves it under KEY_XXL_STEP only when a header is at
     * index 0. Before the first load, the count stays only in stepSum.
     */
    private void updateStepSum() {
        LogUtil2.logDebug(tag, "----initSetp----onServiceConnected mStepSum = +" + stepSum);
        if (items == null || items.isEmpty()) return;
        Object object = items.get(0);
        if (object instanceof HomeMainUserInfo) {
            HomeMainUserInfo userInfo = (HomeMainUserInfo) object;
            if (userInfo == null) return;
            userInfo.setStepSum(stepSum);
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
            MmkvHelper.putInt("KEY_XXL_STEP", stepSum);
        }
    }

    /**
     * Reloads only after a failed load has set needRefresh. The flag is cleared first so repeated
     * resumes do not queue several loads.
     */
    public void onResumeRefresh() {
        if (needRefresh) {
            needRefresh = false;
            requestMainData();
        }
    }

    /**
     * The argument is ignored, so the delayed reload paths pass null. The call only forwards to
     * callback.onPause.
     */
    @Override
    public void onSignTask(HomeSignTask signTask) {
        if (callback != null) {
            callback.onPause();
        }
    }

    @Override
    public void onHeaderTask(MainHeaderTaskBean taskBean) {
        if (callback != null) {
            callback.onHeaderTaskBound(taskBean);
        }
    }

    @Override
    public void onSignReset() {
        if (callback != null) {
            callback.onRefresh();
        }
    }

    /**
     * The sign reward passes true as the second argument, while the flow reward below passes
     * false. Both send the gold as a string.
     */
    public void onSignReward(SignRewardBean rewardBean) {
        LogUtil2.logDebug("NewUserToAds ", "---签到获得奖励，金币弹窗---");
        if (callback != null) {
            callback.onErrorShown(rewardBean.getGold() + "", true);
        }
    }

    public void onFlowReward(FlowRewardBean rewardBean) {
        if (callback != null) {
            callback.onErrorShown(rewardBean.getGold(), false);
        }
    }

    /**
     * The type argument is ignored, and a null bean sends nothing to the callback.
     */
    @Override
    public void onGoldReceived(GoldBean goldBean, String type) {
        if (callback != null && goldBean != null) {
            callback.onTitleChanged(goldBean.getGold() + "");
        }
    }

    /**
     * Used as the success callback of TargetWithdrawDialog. When its dialog closes, it posts the
     * home-main refresh event.
     */
    private Unit showWithdrawSuccess(String amountStr) {
        WithdrawSuccessDialog.show(activity, amountStr, 4, 0, (data) -> {
            EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
            return null;
        });
        return null;
    }

    /**
     * A config value sytxcs of 0 turns the sheet off. It also needs a HomeActivity for its
     * fragment manager.
     */
    public void showWithdrawExtra() {
        if (AppConfigLoader.cachedConfig.getSytxcs() == 0) return;
        WithdrawExtraDialogFragment.newInstance().showDialog(((HomeActivity) activity).getSupportFragmentManager());
    }

    /**
     * Polls the service right away and then every 3000 ms, reading on the UI thread. updateStepSum
     * runs only when the count changed. For example, stepSum 1500 and a reading of 1498 plus an
     * offset of 300 gives 1798, which triggers an update. A RemoteException keeps the old value,
     * and nothing is redrawn.
     */
    public void startStepTimer() {
        if (stepTimerStarted) return;
        LogUtil2.logDebug(tag, "countdown== startStepTime");
        stepTimerStarted = true;
        stepTimer = new Timer();
        stepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new BaseRunnable() {
                    @Override
                    public void run() {
                        if (stepService != null) {
                            int step = stepSum;
                            try {
                                step = stepService.₪() + AppContext.stepOffset;
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            LogUtil2.logDebug(tag, "----initSetp----onServiceConnected step = " + step);
                            if (stepSum != step) {
                                stepSum = step;
                                updateStepSum();
                            }
                        }
                    }
                });
            }
        }, 0, 3000);
    }

    /**
     * cancel stops future runs, and purge drops the cancelled tasks from the queue. Clearing the
     * field makes a second call do nothing.
     */
    public void cancelStepTimer() {
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer.purge();
            stepTimer = null;
        }
    }

    /**
     * Handles a finished load. Empty data keeps the rows already shown. A first item that is not a
     * header shows the empty view without replacing items. A header with data replaces items,
     * updates the floating widget and starts the countdown timers that the data needs.
     */
    public void onDataLoaded(List<Object> data) {
        hideLoading();
        needRefresh = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // The previous rows stay on screen, and the empty view appears only when nothing is
            // shown yet.
            if (data == null || data.isEmpty()) {
                if (adapter.getItems().isEmpty()) {
                    showEmptyView();
                }
                return;
            }
            if (data.get(0) == null || !(data.get(0) instanceof HomeMainUserInfo)) {
                showEmptyView();
            } else {
                // userInfo is set before the data check, so even a header without data becomes the
                // one updateTaskList uses.
                userInfo = (HomeMainUserInfo) data.get(0);
                HomeMainUserDataBean dataBean = userInfo.getData();
                if (dataBean == null) {
                    showEmptyView();
                    return;
                }
                AppConfigLoader.cachedConfig.setBind_zfb(dataBean.isBind_zfb());
                if (floatingWidget != null && (!isActivityGone())) {
                    String bannerUrl = dataBean.getPfhbIcon();
                    LogUtil2.logError(tag, "floatUrl = " + bannerUrl);
                    // An empty icon URL stops the floating widget. Otherwise Glide loads the icon
                    // with the application context and falls back to a bundled image on error.
                    if (TextUtils.isEmpty(bannerUrl)) {
                        floatingWidget.stop();
                        LogUtil2.logError(tag, "floatingWidget stop ");
                    } else {
                        floatingWidget.reset();
                        Glide.with(AppContext.context)
                                .load(bannerUrl)
                                .error(R.mipmap.home_icon_piao)
                                .into(floatingWidget);
                        floatingWidget.attach(activity);
                        floatingWidget.setMode(8);
                        floatingWidget.start();
                        LogUtil2.logError(tag, "floatingWidget start ");
                    }
                }
                // The scan starts at index 1 to skip the header and looks only at the first
                // VideoTaskInfo. The video timer starts only if that task's remaining time is
                // above 1.
                for (int i = 1; i < data.size(); i++) {
                    Object object = data.get(i);
                    if (object instanceof VideoTaskInfo) {
                        VideoTaskInfo videoTaskInfo = (VideoTaskInfo) object;
                        if (videoTaskInfo.getData() != null) {
                            int remain_time = videoTaskInfo.getData().getRemain_time();
                            if (remain_time > 1) {
                                startVideoTimer();
                            }
                        }
                        break;
                    }
                }
                // Starts the task timer at the first list task whose countdown is above 1. Once
                // running, the timer counts down every task row.
                for (int i = 1; i < data.size(); i++) {
                    Object object = data.get(i);
                    if (object instanceof HomeTask.DataBean.ListBean) {
                        HomeTask.DataBean.ListBean listBean = (HomeTask.DataBean.ListBean) object;
                        int countdown = listBean.getCountdown();
                        if (countdown > 1) {
                            startTaskTimer();
                            break;
                        }
                    }
                }
                if (animationLayout != null && dataBean != null) {
                    if (dataBean.isBaiYuanFinish()) {
                        animationLayout.setVisibility(View.GONE);
                    } else {
                        animationLayout.setVisibility(View.VISIBLE);
                    }
                }
                hideEmptyView();
                // The same list instance is refilled so the adapter and the timers see the new
                // rows without a new reference.
                items.clear();
                items.addAll(data);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                if ((userInfo != null && userInfo.getData() != null && userInfo.getData().getYundongRedTime() > 1)) {
                    startRedTimer();
                }
            }
            // Posted whenever the data is non-empty, including when the first item is not a
            // header.
            EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
        }
        // Runs once per presenter, on the first load that gets this far. Loads that returned early
        // on empty data or a header without data do not consume it.
        if (!presenter.mainLoaded) {
            presenter.mainLoaded = true;
            LogUtil2.logDebug("调用目标用户", "");
            if (!AppConfigLoader.cachedConfig.isRta_is_tx() && AppConfigLoader.cachedConfig.isZfb_rta_switch()) {
                // withdrawState 1 marks a target check as pending. onRtaTargetCheck or
                // onPendingWithdrawCheck consume it by setting -1.
                presenter.withdrawState = 1;
                presenter.checkRtaTarget();
            } else {
                EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
            }
        }
    }

    /**
     * Acts only while a check is pending. A target user gets the withdraw dialog; anyone else gets
     * the home-main refresh event. Either way the state moves to -1, so a repeated callback does
     * nothing.
     */
    public void onRtaTargetCheck() {
        if (AppConfigLoader.cachedConfig.isIs_rta_target()) {
            if (presenter.withdrawState == 1) {
                TargetWithdrawDialog.show(this.activity,
                        this::showWithdrawSuccess,
                        () -> {
                            EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
                            return null;
                        });
                presenter.withdrawState = -1;
            }
        } else {
            if (presenter.withdrawState == 1) {
                EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
                presenter.withdrawState = -1;
            }
        }
    }

    /**
     * Consumes a pending check without a dialog, posting only the refresh event.
     */
    public void onPendingWithdrawCheck() {
        if (presenter.withdrawState == 1) {
            EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
            presenter.withdrawState = -1;
        }
    }

    /**
     * Bound to ToolImageTaskBinder as a method reference. It forwards to callback.onBackPressed,
     * as named.
     */
    public void onToolClick() {
        if (callback != null) {
            callback.onBackPressed();
        }
    }

    /**
     * needRefresh lets the next onResumeRefresh retry. Resetting HomeActivity.loadFlag to 0 lets
     * reloadIfIdle and the delayed sign reloads run again. The empty view appears only when no
     * rows are shown.
     */
    public void onLoadFailed(String errMsg) {
        LogUtil2.logDebug(tag, errMsg);
        needRefresh = true;
        hideLoading();
        HomeActivity.loadFlag = 0;

        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        if (adapter != null) {
            if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    /**
     * Every 1100 ms, lowers each header task's times and the header's yundongRedTime while they
     * are above 1, so they stop at 1, not 0. For example, 3 becomes 2, then 1, then stays. The
     * timer keeps ticking after all values reach 1 until it is cancelled.
     */
    public void startRedTimer() {
        if (redTimerStarted) return;
        LogUtil2.logDebug(tag, "countdown== startStepTime");
        redTimerStarted = true;
        redTimer = new Timer();
        redTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new BaseRunnable() {
                    @Override
                    public void run() {
                        if (adapter == null) return;
                        if (items == null || items.isEmpty()) return;
                        boolean changed = false;
                        for (int i = 0; i < items.size(); i++) {
                            Object item = items.get(i);
                            if (item != null && item instanceof HomeMainUserInfo) {
                                HomeMainUserInfo homeMainUserInfo = (HomeMainUserInfo) item;
                                List<MainHeaderTaskBean> list = homeMainUserInfo.getTaskBeanList();
                                if (list != null) {
                                    for (int j = 0; j < list.size(); j++) {
                                        MainHeaderTaskBean task = list.get(j);
                                        if (task != null) {
                                            int times = task.getTimes();
                                            if (times > 1) {
                                                times = times - 1;
                                                task.setTimes(times);
                                                changed = true;
                                            }
                                        }
                                    }
                                }
                                if (homeMainUserInfo.getData() != null && homeMainUserInfo.getData().getYundongRedTime() > 1) {
                                    int time = homeMainUserInfo.getData().getYundongRedTime();
                                    if (time > 1) {
                                        time = time - 1;
                                        homeMainUserInfo.getData().setYundongRedTime(time);
                                        changed = true;
                                    }
                                }
                                if (changed) {
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1100);
    }

    public void cancelRedTimer() {
        if (redTimer != null) {
            redTimer.cancel();
            redTimer.purge();
            redTimer = null;
        }
    }

    /**
     * Every 1100 ms, lowers remain_time on each VideoTaskInfo row while it is above 0, so unlike
     * the red timer it reaches 0, and redraws only the rows that changed.
     */
    public void startVideoTimer() {
        if (videoTimerStarted) return;
        LogUtil2.logDebug(tag, "countdown== startTime");
        videoTimerStarted = true;
        videoTimer = new Timer();
        videoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new BaseRunnable() {
                    @Override
                    public void run() {
                        if (adapter == null) return;
                        if (items == null || items.isEmpty()) return;
                        for (int i = 0; i < items.size(); i++) {
                            Object item = items.get(i);
                            if (item != null && item instanceof VideoTaskInfo) {
                                VideoTaskInfo videoTaskInfo = (VideoTaskInfo) item;
                                int remain_time = videoTaskInfo.getData().getRemain_time();
                                if (remain_time > 0) {
                                    remain_time = remain_time - 1;
                                    videoTaskInfo.getData().setRemain_time(remain_time);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1100);
    }

    public void cancelVideoTimer() {
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer.purge();
            videoTimer = null;
        }
    }

    /**
     * Every 1100 ms, lowers the countdown on every list task row while it is above 0 and redraws
     * each changed row, including rows whose countdown did not start the timer.
     */
    public void startTaskTimer() {
        if (taskTimerStarted) return;
        LogUtil2.logDebug(tag, "startTaskTime == startTime");
        taskTimerStarted = true;
        taskTimer = new Timer();
        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new BaseRunnable() {
                    @Override
                    public void run() {
                        if (adapter == null) return;
                        if (items == null || items.isEmpty()) return;
                        for (int i = 0; i < items.size(); i++) {
                            Object item = items.get(i);
                            if (item != null && item instanceof HomeTask.DataBean.ListBean) {
                                HomeTask.DataBean.ListBean listBean = (HomeTask.DataBean.ListBean) item;
                                int countdown = listBean.getCountdown();
                                if (countdown > 0) {
                                    countdown = countdown - 1;
                                    listBean.setCountdown(countdown);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1100);
    }

    public void cancelTaskTimer() {
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer.purge();
            taskTimer = null;
        }
    }

    /**
     * Only logs the message; the views are left as they are.
     */
    @Override
    public void onError(String errMsg) {
        LogUtil2.logError(tag, "errMsg = " + errMsg);
    }

    /**
     * These page lifecycle hooks do nothing, so the timers and the step polling keep running while
     * the page is hidden or stopped, until onDestroy.
     */
    public void onPageStart() {
    }

    public void onPageResume() {
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    public void onPageStop() {
    }
}
