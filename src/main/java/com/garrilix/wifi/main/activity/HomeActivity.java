/*
 * The app's home screen: it hosts a bottom navigation bar of server-configured tabs and drives the
 * reward, new-user, guide, exit and update dialogs around it. onCreate builds the tab bar from the
 * cached AgreementConfig tab list, checks whether the app is stopped, schedules an update check,
 * registers on EventBus, starts the guide chain, and binds PollingService, which is fed gold rates
 * from the server once connected. EventBus subscribers handle requests posted elsewhere (tab
 * config refresh, rewards, exit, page switches, new-user red packets); they are live only between
 * the register in onCreate and the unregister in onDestroy. The resolved tab positions and the
 * static dialogState are shared by the selection handler, the event handlers and onResume, where a
 * pending update is retried only while no dialog is open.
 */
package com.garrilix.wifi.main.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.keep.service.ForegroundService;
import com.garrilix.keep.service.JlJobService;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.AppConfigBean;
import com.garrilix.wifi.bean.AppUpdateEvent;
import com.garrilix.wifi.bean.DpRewardEvent;
import com.garrilix.wifi.bean.EventBellsGuide;
import com.garrilix.wifi.bean.EventShowNewUserRed;
import com.garrilix.wifi.bean.ExitAppEvent;
import com.garrilix.wifi.bean.ExitAppRedEvent;
import com.garrilix.wifi.bean.FloatOpenPerEvent;
import com.garrilix.wifi.bean.FlowNetEvent;
import com.garrilix.wifi.bean.FreeWifiGuideEvent;
import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.bean.GuideEvent;
import com.garrilix.wifi.bean.GuideFinishEvent;
import com.garrilix.wifi.bean.HomeViewPageEvent;
import com.garrilix.wifi.bean.LogoutEvent;
import com.garrilix.wifi.bean.NewUserRedPacketEvent;
import com.garrilix.wifi.bean.PowerGoldEvent;
import com.garrilix.wifi.bean.RefreshHomeEvent;
import com.garrilix.wifi.bean.StartGuideEvent;
import com.garrilix.wifi.bean.TabBean;
import com.garrilix.wifi.bean.TabConfigEvent;
import com.garrilix.wifi.bean.TabConfigList;
import com.garrilix.wifi.bean.ToolFlowNetEvent;
import com.garrilix.wifi.dialog.fragment.AppStopDialogFragment;
import com.garrilix.wifi.dialog.fragment.DoubleRedPacketDialogFragment;
import com.garrilix.wifi.dialog.fragment.ExitConfirmDialogFragment;
import com.garrilix.wifi.dialog.fragment.MessageDialogFragment;
import com.garrilix.wifi.dialog.fragment.NewUserDialogFragment;
import com.garrilix.wifi.dialog.fragment.RewardInfoDialogFragment;
import com.garrilix.wifi.dialog.model.RedPacketDialogModel;
import com.garrilix.wifi.listener.DataCallback;
import com.garrilix.wifi.listener.DialogCloseListener;
import com.garrilix.wifi.listener.OnResultListener;
import com.garrilix.wifi.listener.PresenterView;
import com.garrilix.wifi.listener.ViewLifecycleListener;
import com.garrilix.wifi.luckly.activity.GuessIdiomActivity;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.main.model.ExitRedPacketModel;
import com.garrilix.wifi.main.model.NewUserRedPacketModel;
import com.garrilix.wifi.main.model.TabConfigPresenter;
import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.main.service.PollingService;
import com.garrilix.wifi.main.view.tab.help.TabHelper;
import com.garrilix.wifi.msdk.model.AdConfigModel;
import com.garrilix.wifi.msdk.presenter.AdDisplayer;
import com.garrilix.wifi.msdk.presenter.AdPreloader;
import com.garrilix.wifi.msdk.presenter.AdReporter;
import com.garrilix.wifi.netspeed.NetSpeedConfig;
import com.garrilix.wifi.s.presenter.DpRewardPresenter;
import com.garrilix.wifi.update.AppUpdater;
import com.garrilix.wifi.used.time.UsageTimeManager;
import com.garrilix.wifi.utils.AdAvailabilityUtil;
import com.garrilix.wifi.utils.AppExitManager;
import com.garrilix.wifi.utils.AppInitUtils;
import com.garrilix.wifi.utils.AppStateUtils;
import com.garrilix.wifi.utils.EventTracker;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.OverlayPermissionUtil;
import com.garrilix.wifi.utils.RomUtil;
import com.garrilix.wifi.utils.SdkInitializer;
import com.garrilix.wifi.utils.SystemInfoUtils;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.utils.WifiStateUtils;
import com.garrilix.wifi.view.CustomDialog;
import com.garrilix.wifi.view.FloatOpenPreView;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.next.easynavigation.view.EasyNavigationBar;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives tab selections from the bar through EasyNavigationBar.u795 (the Է and ܙ callbacks
 * below), tab configuration through DataCallback<TabConfigList>, and the device gold result and
 * errors through PresenterView.
 */
public class HomeActivity extends BaseFragmentActivity implements ViewLifecycleListener, EasyNavigationBar.u795, DataCallback<TabConfigList>, PresenterView {

    public static String TO_LL_TAB_KEY = "toLLTab";

    public static boolean canShowGuide = true;

    public static String TO_SJJS_TAB_KEY = "toSJJS";

    /**
     * 弹窗显示状态：0-不显示 1-派红包 5-新手引导
     */
    public static int dialogState;

    /**
     * 0 while the step feed (HomeStepView) may reload by itself after a sign-in; the feed sets it back to 0
     * when a load fails.
     */
    public static int loadFlag;

    /**
     * Created on first use by showNewUserDialog and reused afterwards; onNewUserRedPacketEvent
     * dismisses it once the packet is handled.
     */
    public NewUserDialogFragment mNewUserDialog;
    public TabConfigPresenter mTabPresenter;
    public EasyNavigationBar mNavigationBar;
    public FloatOpenPreView mFloatOpenPreView;
    /**
     * Built once by bindPollingService and reused, so onDestroy can unbind with the same
     * connection object.
     */
    public ServiceConnection mPollingConnection;
    public AppUpdater mAppUpdatePresenter;
    public RewardInfoDialogFragment mRewardInfoDialog;
    public PollingService mPollingService;
    /**
     * Set by onStop and never cleared, so after the first stop onResume may retry a pending update
     * on every later resume.
     */
    public boolean mStopped;
    /**
     * Last position reported by the Է selection callback; onResume compares it with the news tab
     * position.
     */
    public int mSelectedTab;
    public RedPacketDialogModel mRedPacketModel;
    public DoubleRedPacketDialogFragment mDoubleRedPacketDialog;// 奖励红包弹窗
    public MessageDialogFragment mRewardDialog;
    public ExitRedPacketModel mExitRedModel;
    /**
     * Read from Hawk in onCreate with default 1; handleIntentTab checks it.
     */
    public int mToMainType;
    public ExitConfirmDialogFragment mExitConfirmDialog;
    public DpRewardPresenter mDpRewardPresenter;
    public TabHelper mTabHelper;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits the app.
     */
    public long mLastBackPressTime = 0;
    /**
     * Device id delivered by onDeviceGoldLoaded; stays "" until then and is sent with the new-user
     * doubling request.
     */
    public String mDeviceId = "";

    public String mTag = "JLHomeActivity";

    /**
     * Makes the first setupTabBar call build the bar even if TabHelper reports no change.
     */
    public boolean mFirstTabConfig = true;

    /**
     * Tab indexes resolved by assignTabPositions from tab ids; -1 means the tab is absent.
     */
    public int mVideoTabPosition = -1;
    public int mFlowTabPosition = -1;
    public int mWifiTabPosition = -1;
    public int mNewsTabPosition = -1;
    public int mCcyTabPosition = -1;
    /**
     * Unlike the others this defaults to 2, and assignTabPositions resets it to 2, so it stays 2
     * when no tab has id 14.
     */
    public int mChbTabPosition = 2;

    /**
     * Starts ForegroundService; only startKeepAlive calls it, and only when the keep-alive flag is
     * on.
     */
    private void startService() {
        startService(new Intent(this, ForegroundService.class));
    }

    /**
     * 绑定轮训服务
     */
    public final void bindPollingService() {
        // Any exception from building the intent or binding is printed and ignored, leaving the
        // activity without a polling service.
        try {
            Intent pollingServiceIntent = new Intent(HomeActivity.this, PollingService.class);
            if (mPollingConnection == null) {
                mPollingConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        // The cast requires PollingService's binder to be its LocalBinder.
                        PollingService.LocalBinder localBinder = (PollingService.LocalBinder) service;
                        setPollingService(HomeActivity.this, localBinder.getService());
                        // Runs after the service is stored, because loadPollingGold drops the
                        // server answer while mPollingService is null.
                        loadPollingGold();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        // Cleared on disconnect so setPollingForeground and loadPollingGold's
                        // answer become no-ops until a reconnect.
                        setPollingService(HomeActivity.this, null);
                    }
                };
            }
            // BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds and
            // then stops it explicitly.
            bindService(pollingServiceIntent, mPollingConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The charging and flow gold limits and rates of the server's wifi/gold answer go to the polling service. */
    private void loadPollingGold() {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        ServerApi.post("wifi/gold", params, com.google.gson.JsonObject.class, new ServerApi.Callback<com.google.gson.JsonObject>() {
            @Override
            public void onSuccess(com.google.gson.JsonObject data, String msg) {
                // The answer arrives asynchronously; if the service disconnected meanwhile the
                // values are discarded.
                if (mPollingService == null) {
                    return;
                }
                // Power gets its maximum gold and a seconds value; flow gets the same pair plus a
                // kilobyte figure from flow_kb.
                mPollingService.setPowerData(data.get("power_max_gold").getAsDouble(), data.get("power_second").getAsDouble());
                mPollingService.setFlowData(data.get("flow_max_gold").getAsDouble(), data.get("flow_second").getAsDouble(),
                        data.get("flow_kb").getAsDouble());
            }

            @Override
            public void onError(String msg, int status) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10033 has an effect: it records that the speed-up step is done, which
        // also lets showGuidesIfNeeded skip waiting for guide 1 on later launches, then asks for
        // the bells guide.
        if (requestCode != 10019 && requestCode == 10033) {
            Hawk.put("KEY_WIFI_TO_SPEEDUP", true);
            postShowBellsGuide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeLocked = true;
        AppApplication.skipSplashOnce = false;

        // A ThreadPolicy.Builder starts with no detections and permitNetwork adds none, so this
        // replaces the thread policy with one that lets network calls run on the main thread
        // without any StrictMode penalty.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
        // 初始化SDK
        SdkInitializer.init(getApplication(), this);

        setContentView(R.layout.activity_home);

        // Built from the tab list already in AgreementConfig; requestTabConfig later refreshes it
        // from the server through onTabConfigLoaded.
        initNavigationBar();//底部菜单
        findViewById(R.id.guideView);

        startKeepAlive();

        // Runs before anything else is shown; for app status 3 it opens the stop page and exits
        // the app.
        checkAppStatus();
        // Must be read before handleIntentTab, which branches on it.
        mToMainType = Hawk.get("KEY_TO_MAIN_ACTIVITY", 1);

        handleIntentTab();

        scheduleAppUpdate();

        EventTracker.getInstance().onEvent(this, "count_into_home");

        // 注册事件总线
        EventBus.getDefault().register(this);

        // Called after EventBus registration so the guide events it leads to can reach this
        // activity's subscribers.
        showGuidesIfNeeded();

        // The network speed window is enabled only with overlay permission and a stored window
        // type of 1 or 2; any other type, or no permission, disables it.
        if (OverlayPermissionUtil.hasOverlayPermission(this)) {
            int type = Hawk.get("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 0);
            if (type == 1 || type == 2) {
                NetSpeedConfig.enabled = true;
            } else {
                NetSpeedConfig.enabled = false;
            }
        } else {
            NetSpeedConfig.enabled = false;
        }

        // Ad configuration and the three ad singletons are set up only when reward tips are off;
        // the singletons are created 600 ms later on the main thread.
        if (!AppApplication.isRewardTipsEnabled) {
            loadMsdkConfig();
            ThreadUtils.postMainDelayed(new DelayedTask() {
                @Override
                public void run() {
                    Log.e(getLogTag(HomeActivity.this), "VideoPresenter getInstance ... ");
                    AdPreloader.getInstance(HomeActivity.this);
                    AdDisplayer.getInstance(HomeActivity.this);
                    AdReporter.getInstance(HomeActivity.this);
                }
            }, 600);
        }
        Log.e(mTag, "VideoPresenter Activity onCreate ");
        // Needs setContentView first because it looks up the float view; at this point the polling
        // service is not bound yet, so its setPollingForeground call acts on nothing and later tab
        // changes repeat it.
        initFloatPreview();
        initDpRewardPresenter();
        // Binding is asynchronous; mPollingService is set only when onServiceConnected fires.
        bindPollingService();
        reportUsedTime();
    }

    public final void startKeepAlive() {
        // Runs the job and the foreground service only when the agreement config enables
        // keep-alive; any exception, including one from a missing config, is printed and ignored.
        try {
            if (AgreementConfig.config.getKeepAlive()) {
                startKeepAliveJob();
                startService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void scheduleAppUpdate() {
        // The update check runs 2 s after onCreate with an empty type; onAppUpdateEvent uses type
        // "3" instead.
        ThreadUtils.postMainDelayed(new DelayedTask() {
            @Override
            public void run() {
                LogUtils.debug(getLogTag(HomeActivity.this), "postUIDelay updateApp");
                triggerAppUpdate(HomeActivity.this, "");
            }
        }, 2000);
    }

    public final void handleIntentTab() {
        if (mToMainType == 1) {

        }
    }

    public final void initNavigationBar() {
        // The helper must exist before setupTabBar, which returns early while mTabHelper or
        // mNavigationBar is null.
        mTabHelper = new TabHelper(this);
        mNavigationBar = findViewById(R.id.navigationBar);
        TabConfigList tabData = new TabConfigList();
        tabData.setList(AgreementConfig.config.getTabList());
        setupTabBar(tabData);
    }

    public void requestTabConfig() {
        // The request is skipped entirely when AdAvailabilityUtil says tab config cannot be loaded
        // now.
        if (!AdAvailabilityUtil.canLoadTabConfig()) {
            return;
        }
        UserManager userManager = UserManager.getInstance();
        String userId = userManager.getUserId();
        // The presenter is created once and reused; its answer comes back through
        // onTabConfigLoaded on this activity.
        if (mTabPresenter == null) {
            mTabPresenter = new TabConfigPresenter(this);
        }
        mTabPresenter.loadTabConfig(userId);
    }

    public final void assignTabPositions(TabConfigList configList) {
        // All positions are reset first, so a tab missing from a new list does not keep its old
        // index.
        mVideoTabPosition = -1;
        mNewsTabPosition = -1;
        mFlowTabPosition = -1;
        mCcyTabPosition = -1;
        mChbTabPosition = 2;
        mWifiTabPosition = -1;

        // With no list, or an empty one, only the video tab gets a position: 1, and only when the
        // config's video tab flag is 0.
        if (configList == null || configList.getList() == null || configList.getList().isEmpty()) {
            if (AgreementConfig.config.getVideoTab() == 0) {
                mVideoTabPosition = 1;
            }
            return;
        }
        // 找到各个tab的位置
        for (int i = 0; i < configList.getList().size(); i++) {
            TabBean item = configList.getList().get(i);
            if (item == null) {
                continue;
            }
            if (item.getId() == 3) {
                mVideoTabPosition = i;
            } else if (item.getId() == 4) {
                mNewsTabPosition = i;
            } else if (item.getId() == 14) {
                mChbTabPosition = i;
            } else if (item.getId() == 5) {
                mCcyTabPosition = i;
            } else if (item.getId() == 1) {
                mFlowTabPosition = i;
            } else if (item.getId() == 2 || item.getId() == 16) {
                mWifiTabPosition = i;
            }
        }
        LogUtils.debug(mTag, "VideoPosition = " + mVideoTabPosition + " NewsPosition = " + mNewsTabPosition + " mCHBPosition = " + mChbTabPosition + " mZQPosition = " + mFlowTabPosition);
    }

    public final void setupTabBar(TabConfigList configList) {
        // After the first build the bar is rebuilt only when TabHelper says the new list differs
        // from the current one.
        if (mNavigationBar == null || mTabHelper == null) {
            return;
        }
        if (!mFirstTabConfig && !mTabHelper.isChanged(configList)) {
            return;
        }
        mFirstTabConfig = false;
        // Positions are resolved before the helper update and before the selection callback below,
        // which reads them.
        assignTabPositions(configList);
        mTabHelper.update(configList);

        EasyNavigationBar bar = mNavigationBar;
        bar.ࢫ();
        // The bar receives the helper's titles, icons, selected icons and fragments, then the
        // support fragment manager; the remaining arguments are passed as given.
        bar.ٿ(mTabHelper.getTitles());
        bar.Ӿ(mTabHelper.getIcons());
        bar.Ӕ(mTabHelper.getSelectedIcons());
        bar.Ω(mTabHelper.getFragments());
        bar.ܜ(getSupportFragmentManager());
        bar.ण(25);
        bar.બ(15);
        bar.ϭ(16);
        bar.ࡀ(true);
        bar.খ(-20);
        bar.Ԗ(Color.parseColor("#666666"));
        bar.غ(Color.parseColor("#333333"));
        bar.ࠋ(ImageView.ScaleType.CENTER_INSIDE);
        bar.г(Color.parseColor("#FFFFFF"));
        // Registers this activity, which implements EasyNavigationBar.u795, so Է and ܙ below
        // receive tab events.
        bar.Ο(this);
        bar.ʺ(false);
        bar.Ԕ(true);
        bar.ѳ(0);
        bar.ڹ(60);
        bar.ғ(2);
        bar.Ѐ(Color.parseColor("#e5e5e5"));
        bar.ઞ(true);
        bar.Ѡ(-3);
        bar.य(-3);
        bar.υ(6);
        bar.Ԏ(-10);
        bar.Ќ(-10);
        bar.ટ(9);
        bar.ڍ(18);
        bar.ˀ(Color.parseColor("#F75758"));
        bar.Ә(5);
        bar.ґ(50.0F);
        bar.щ(40.0F);
        bar.ސ(2);

        bar.Ӑ(new EasyNavigationBar.u69a() {
            @Override
            public void ࠒ() {
                // Tells the helper first, then passes the video and flow positions to
                // setTabSelection with smoothScroll true; a position of 0 or -1 is skipped by the
                // > 0 checks.
                if (getTabHelper(HomeActivity.this) != null) {
                    getTabHelper(HomeActivity.this).notifyTabSelected();
                }

                if (getVideoTabPosition(HomeActivity.this) > 0) {
                    setTabSelection(HomeActivity.this, getVideoTabPosition(HomeActivity.this), true);
                }
                if (getFlowTabPosition(HomeActivity.this) > 0) {
                    setTabSelection(HomeActivity.this, getFlowTabPosition(HomeActivity.this), true);
                }
            }
        });

        bar.ލ();
    }

    @Override
    public void onTabConfigLoaded(TabConfigList data, int total) {
        // A late answer after the activity is finishing, or an empty answer, is ignored.
        if (isFinishing() || isDestroyed() || data == null) {
            return;
        }
        // Goes through setupTabBar, which rebuilds the bar only when the tab list changed.
        updateTabConfig(data);
    }

    public final void updateTabConfig(TabConfigList data) {
        setupTabBar(data);
    }

    @Override
    public void onDeviceGoldLoaded(int result, String deviceId) {
        // Kept for the doubling request in onNewUserRedPacketEvent before the dialog is scheduled.
        mDeviceId = deviceId;
        LogUtils.debug(mTag, "did = " + deviceId + " gold = " + result);
        showDoubleRedPacketDialog();
    }

    @Override
    public void onErrorMessage(String errMsg) {
        LogUtils.debug(mTag, "errMsg = " + errMsg);
    }

    /**
     * 展示双倍领取红包弹窗
     */
    public final void showDoubleRedPacketDialog() {
        // Runs 200 ms later on the main thread and rechecks the activity and the config there,
        // because either may be gone by then.
        ThreadUtils.postMainDelayed(new DelayedTask() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed() || AgreementConfig.config == null) {
                    return;
                }
                // A doubling switch of 0 turns this dialog off; no user data means nothing to
                // show.
                if (AgreementConfig.config.getNuser_double_red_packet() == 0) {
                    return;
                }
                if (AgreementConfig.config.getUserData() == null) {
                    return;
                }
                String rewardGold = AgreementConfig.config.getUserData().getMoney();
                // TextUtils.isEmpty is also true for null, so a missing money value is shown as
                // "".
                if (TextUtils.isEmpty(rewardGold)) {
                    rewardGold = "";
                }
                if (AdAvailabilityUtil.canShowDoubleRedPacket()) {
                    // dialogState 1 marks a red packet dialog as open, which keeps onResume from
                    // retrying the update prompt.
                    dialogState = 1;
                    // One fragment is created and reused; later calls show the same instance again
                    // with the current reward text.
                    if (getDoubleRedPacketDialog(HomeActivity.this) == null) {
                        setDoubleRedPacketDialog(HomeActivity.this, DoubleRedPacketDialogFragment.newInstance());
                        getDoubleRedPacketDialog(HomeActivity.this).show(getSupportFragmentManager(), "DoubleRedPacket", rewardGold);
                    } else {
                        getDoubleRedPacketDialog(HomeActivity.this).show(getSupportFragmentManager(), "DoubleRedPacket", rewardGold);
                    }
                    // The listener is set after every show; on any result it clears dialogState,
                    // runs the update check, and 200 ms later asks the home main page to refresh.
                    getDoubleRedPacketDialog(HomeActivity.this).setOnResultListener(new OnResultListener() {
                        @Override
                        public void onResult(int status, String data) {
                            dialogState = 0;
                            triggerAppUpdate(HomeActivity.this, "");
                            ThreadUtils.postMainDelayed(new DelayedTask() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
                                }
                            }, 200);
                        }
                    });
                }
            }
        }, 200);
    }

    @Override
    public void onRequestError(String errMsg, int status) {
        Log.e(mTag, "errMsg = " + errMsg + " status = " + status);
    }

    public final void releaseFloatPreview() {
        // Destroys the float view; onDestroy calls this before releasing the reward presenter.
        if (mFloatOpenPreView != null) {
            mFloatOpenPreView.destroy();
        }
    }

    public final void startAppUpdate(String type) {
        // The updater is created on first use and kept, so onResume can see whether a check is
        // still pending.
        LogUtils.info("AppUpdatePresenter", "initUpdateApp ");
        if (mAppUpdatePresenter == null) {
            mAppUpdatePresenter = new AppUpdater(this);
        }
        mAppUpdatePresenter.check(type);
    }

    @Override
    public void onBackPressed() {
        // Three outcomes: the exit confirm dialog when state 30 has not been shown yet and the
        // switch is on; the two-press exit when the no-remind flag is set and reminders are
        // allowed; otherwise the reward info dialog. super.onBackPressed is never called.
        if (!AppStateUtils.isShown(30) && AgreementConfig.config.isXjhb_switch()) {
            showExitRewardDialog();
        } else if (Hawk.get("KEY_NO_SHOW_REMIND_DIALOG", false) && OverlayPermissionUtil.isRemindAllowed()) {
            // Example: a press at 0 ms shows the toast and stores the time; a press at 1500 ms
            // exits; a press at 2500 ms instead shows the toast again and restarts the window.
            if (System.currentTimeMillis() - mLastBackPressTime > 2000) { // 连续两次点击返回键才退出
                ToastUtils.showToast(R.string.biz_exit_app);
                mLastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
        } else {
            showRewardInfoDialog();
        }
    }

    public final void stopDpRewardPresenter() {
        if (mDpRewardPresenter != null) {
            mDpRewardPresenter.stop();
        }
    }

    @Override
    public void onRewardClosed() {
        stopDpRewardPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(mTag, "VideoPresenter Activity onResume ");
        // A pending update is resumed only if the updater exists, has a pending check, the
        // activity has been stopped at least once, and no dialog is marked open.
        if (mAppUpdatePresenter != null && mAppUpdatePresenter.pending && mStopped && dialogState == 0) {
            LogUtils.debug(mTag, "onResume mUpdatePresenter");
            startAppUpdate("");
        }
        // Shows the reward view again if the news tab was the last one selected.
        showDpRewardIfNeeded();
    }

    @Override
    public void onDestroy() {
        // Teardown order: the float view and reward presenter, then the EventBus unregister, so no
        // event handler runs on a destroyed activity.
        super.onDestroy();
        releaseFloatPreview();
        if (mDpRewardPresenter != null) {
            mDpRewardPresenter.destroy();
        }

        // 反注册事件总线
        EventBus.getDefault().unregister(this);

        // The polling service is released and stopped here, while the ad singletons are released
        // whether or not onCreate created them.
        if (mPollingConnection != null) {
            // Unbinding alone may leave the service running, so the explicit stopService follows.
            unbindService(mPollingConnection);
        }
        stopService(new Intent(this, PollingService.class));

        AdPreloader.getInstance(this).release();
        AdDisplayer.getInstance(this).release();
        AdReporter.getInstance(this).release();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Read by onResume to decide whether a pending update may be retried.
        mStopped = true;
        LogUtils.debug(mTag, "onStop mUpdatePresenter");
    }

    /**
     * 展示新人红包弹窗
     */
    public final void showNewUserDialog() {
        // Delayed 500 ms on the main thread; the activity and the user data are checked again when
        // it runs.
        ThreadUtils.postMainDelayed(new DelayedTask() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed() || AgreementConfig.config.getUserData() == null) {
                    return;
                }
                String rewardGold = AgreementConfig.config.getUserData().getMoney();
                if (TextUtils.isEmpty(rewardGold)) {
                    rewardGold = "";
                }
                // Uses the same availability check as the doubling dialog and marks a red packet
                // dialog as open.
                if (AdAvailabilityUtil.canShowDoubleRedPacket()) {
                    dialogState = 1;
                    if (getNewUserDialog(HomeActivity.this) == null) {
                        setNewUserDialog(HomeActivity.this, NewUserDialogFragment.newInstance());
                        getNewUserDialog(HomeActivity.this).show(getSupportFragmentManager(), "NewUserDialog", rewardGold);
                    } else {
                        getNewUserDialog(HomeActivity.this).show(getSupportFragmentManager(), "NewUserDialog", rewardGold);
                    }
                    // Setting isNew to 0 makes any later showNewUserFlow call in this process
                    // return before showing the dialog again.
                    if (AgreementConfig.config.getUserData() != null) {
                        AgreementConfig.config.getUserData().setIsNew(0);
                    }
                    getNewUserDialog(HomeActivity.this).setOnResultListener(new OnResultListener() {
                        @Override
                        public void onResult(int status, String data) {
                            // Only when the doubling switch is 0 does closing this dialog clear
                            // dialogState, run the update check and refresh the home page;
                            // otherwise dialogState stays 1 here.
                            if (AgreementConfig.config.getNuser_double_red_packet() == 0) {
                                dialogState = 0;
                                triggerAppUpdate(HomeActivity.this, "");
                                ThreadUtils.postMainDelayed(new DelayedTask() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
                                    }
                                }, 200);
                            }
                        }
                    });
                }
            }
        }, 500);
    }

    /**
     * These static pass-throughs let the anonymous classes and lambdas in this activity reach its
     * fields and methods through an explicit activity reference.
     */
    public static void triggerAppUpdate(HomeActivity activity, String type) {
        activity.startAppUpdate(type);
    }

    public static String getLogTag(HomeActivity activity) {
        return activity.mTag;
    }

    public static DpRewardPresenter getDpRewardPresenter(HomeActivity activity) {
        return activity.mDpRewardPresenter;
    }

    /**
     * Returns the value it stored, as the other static setters here do.
     */
    public static PollingService setPollingService(HomeActivity activity, PollingService pollingService) {
        activity.mPollingService = pollingService;
        return pollingService;
    }

    public static DoubleRedPacketDialogFragment setDoubleRedPacketDialog(HomeActivity activity, DoubleRedPacketDialogFragment dialogFragment) {
        activity.mDoubleRedPacketDialog = dialogFragment;
        return dialogFragment;
    }

    public static void onExitDialogConfirm(HomeActivity activity) {
        activity.exitApp();
    }

    public static DoubleRedPacketDialogFragment getDoubleRedPacketDialog(HomeActivity activity) {
        return activity.mDoubleRedPacketDialog;
    }

    /**
     * Covers both isFinishing and isDestroyed; delayed tasks use it before touching views.
     */
    public static boolean isActivityGone(HomeActivity activity) {
        return activity.isActivityGone();
    }

    public static TabHelper getTabHelper(HomeActivity activity) {
        return activity.mTabHelper;
    }

    public static int getVideoTabPosition(HomeActivity activity) {
        return activity.mVideoTabPosition;
    }

    public static void setTabSelection(HomeActivity activity, int position, boolean smoothScroll) {
        activity.updateTabSelection(position, smoothScroll);
    }

    public static void postBellsGuideEvent(HomeActivity activity) {
        activity.postShowBellsGuide();
    }

    public static int getFlowTabPosition(HomeActivity activity) {
        return activity.mFlowTabPosition;
    }

    @Override
    public boolean Է(View v, int position) { // 选中监听
        mSelectedTab = position;
        updateTabSelection(position, false);
        // Positions 1 to 4 are fixed indexes, not the resolved tab positions. Each has its own
        // state (19 to 22); when that state has not been shown, InnerSplashActivity opens with
        // position 13 and today's date is stored under that tab's key.
        if (AgreementConfig.config.isAppOpenScreenSwitch()) {
            if (position == 1) {
                if (!AppStateUtils.isShown(19)) {
                    Intent intent = new Intent(this, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.POSITION_KEY, 13);
                    startActivity(intent);
                    Hawk.put("KEY_HOME_TAB_WIFI", AppStateUtils.getToday());
                }
            } else if (position == 2) {
                if (!AppStateUtils.isShown(20)) {
                    Intent intent = new Intent(this, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.POSITION_KEY, 13);
                    startActivity(intent);
                    Hawk.put("KEY_HOME_TAB_VIDEO", AppStateUtils.getToday());
                }
            } else if (position == 3) {
                if (!AppStateUtils.isShown(21)) {
                    Intent intent = new Intent(this, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.POSITION_KEY, 13);
                    startActivity(intent);
                    Hawk.put("KEY_HOME_TAB_CCY", AppStateUtils.getToday());
                }
            } else if (position == 4) {
                if (!AppStateUtils.isShown(22)) {
                    Intent intent = new Intent(this, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.POSITION_KEY, 13);
                    startActivity(intent);
                    Hawk.put("KEY_HOME_TAB_ME", AppStateUtils.getToday());
                }
            }
        }
        // 埋点
        if (position == mWifiTabPosition) {
            EventTracker.getInstance().onEvent(AppApplication.getContext(), "count_wifi_tab");
        } else if (position == mFlowTabPosition) {
            EventTracker.getInstance().onEvent(AppApplication.getContext(), "count_click_llz");
        } else if (position == mVideoTabPosition) {
            EventTracker.getInstance().onEvent(AppApplication.getContext(), "count_video_tab");
        } else if (position == mCcyTabPosition) {
            EventTracker.getInstance().onEvent(AppApplication.getContext(), "count_click_tab_ccy");
        } else if (position == mNewsTabPosition) {
            EventTracker.getInstance().onEvent(AppApplication.getContext(), "count_click_news");
        }

        // Without a reward presenter, or with neither a video nor a news tab, nothing else
        // happens.
        if (mDpRewardPresenter == null) {
            return false;
        }
        if (mVideoTabPosition == -1 && mNewsTabPosition == -1) {
            return false;
        }
        if (position == mVideoTabPosition) {
            // The float is treated as allowed below API 23, on a special ROM reporting 8.1.0, or
            // when overlay permission is granted; the event carries the opposite value.
            boolean openFloat = (Build.VERSION.SDK_INT < 23 || RomUtil.isSpecialRom() && "8.1.0".equals(SystemInfoUtils.getSystemVersion()) || OverlayPermissionUtil.hasOverlayPermission(this));
            FloatOpenPerEvent event = new FloatOpenPerEvent(!openFloat);
            onHomeOpenPerEvent(event);
        } else {
            onHomeOpenPerEvent(new FloatOpenPerEvent(false));
            // Every non-video tab also marks flow as running in the polling service, if one is
            // bound.
            setPollingForeground();
        }
        // The video and news tabs show the reward view; any other tab starts the presenter
        // instead.
        if (position == mVideoTabPosition || position == mNewsTabPosition) {
            mDpRewardPresenter.showView(this);
        } else {
            mDpRewardPresenter.start();
        }
        return false;
    }

    @Override
    public boolean ܙ(View v, int position) {
        return false;
    }

    public final void setPollingForeground() {
        // A no-op until the service is bound in onServiceConnected.
        if (mPollingService != null) {
            mPollingService.setFlowRunningNow(true);
        }
    }

    public final void showDpRewardIfNeeded() {
        // mSelectedTab starts at 0 and the news position at -1, so nothing happens before a news
        // tab exists and has been selected.
        if (mNewsTabPosition == mSelectedTab) {
            if (mDpRewardPresenter != null) {
                LogUtils.debug(mTag, "onResume mDpRewardPresenter showView ");
                mDpRewardPresenter.showView(this);
            }
        }
    }

    public final void loadMsdkConfig() { // 获取后台msdk配置信息
        AdConfigModel adConfigModel = new AdConfigModel();
        adConfigModel.load();
    }

    public final void updateTabSelection(int position, boolean smoothScroll) {
        // 拿到老的 重新设置一下
        if (mNavigationBar == null || (mVideoTabPosition == -1 && mFlowTabPosition == -1)) {
            return;
        }

        EasyNavigationBar bar = mNavigationBar;
        // With smoothScroll, દ gets the position and true for the video or flow tab, and the
        // position and false for any other tab.
        if (smoothScroll) {
            if (position == mVideoTabPosition || position == mFlowTabPosition) {
                bar.દ(position, true);
                return;
            }
            bar.દ(position, false);
            return;
        }
        // Without smoothScroll the selected tab gets false and the other of the two gets true.
        // Example: video 2, flow 1, position 2 gives દ(2, false) then દ(1, true); position 3 gives
        // દ(2, true) and દ(1, true). A position of 0 is skipped by the > 0 checks.
        if (position == mVideoTabPosition) {
            bar.દ(mVideoTabPosition, false);
            if (mFlowTabPosition > 0) {
                mNavigationBar.દ(mFlowTabPosition, true);
            }
            return;
        }
        if (position == mFlowTabPosition) {
            bar.દ(mFlowTabPosition, false);
            if (mVideoTabPosition > 0) {
                mNavigationBar.દ(mVideoTabPosition, true);
            }
            return;
        }
        if (mVideoTabPosition > 0) {
            bar.દ(mVideoTabPosition, true);
        }
        if (mFlowTabPosition > 0) {
            mNavigationBar.દ(mFlowTabPosition, true);
        }
    }

    /**
     * 展示福利弹窗
     */
    public final void showRewardDialog(int rewardCoins) {
        // Skipped once the activity is finishing or destroyed, since the fragment cannot be shown
        // then.
        if (isActivityGone()) {
            return;
        }
        if (AdAvailabilityUtil.canShowRewardDialog()) {
            // One fragment is reused; an already visible dialog is left as it is and keeps its old
            // amount.
            if (mRewardDialog == null) {
                mRewardDialog = MessageDialogFragment.newInstance();
                // The coin count is passed as a string, e.g. 50 becomes "50".
                mRewardDialog.setMessage(rewardCoins + "", 0, true);
                mRewardDialog.show(getSupportFragmentManager(), mTag);
            } else {
                if (!mRewardDialog.isShowing()) {
                    mRewardDialog.setMessage(rewardCoins + "", 0, true);
                    mRewardDialog.show(getSupportFragmentManager(), mTag);
                }
            }
            // The close listener is replaced on every call and does nothing.
            mRewardDialog.setCloseListener(new DialogCloseListener() {
                @Override
                public void onClose() {
                }
            });
        }
    }

    public final boolean isActivityGone() {
        return isFinishing() || isDestroyed();
    }

    /**
     * 退出App
     */
    public final void exitApp() {
        // Exits through the shared exit manager rather than by finishing this activity alone.
        AppExitManager.getInstance().exit();
    }

    public static void showRewardDialogFor(HomeActivity activity, int rewardCoins) {
        activity.showRewardDialog(rewardCoins);
    }

    public static void showRewardInfoFor(HomeActivity activity) {
        activity.showRewardInfoDialog();
    }

    public final void requestExitRedPacket() {
        // The model and its callback are created once and reused for later exit packet requests.
        if (mExitRedModel == null) {
            mExitRedModel = new ExitRedPacketModel(new DataCallback() {

                @Override
                public void onTabConfigLoaded(Object data, int total) {
                    // Records today's date for the exit packet before showing the reward, then
                    // casts the answer to GoldBean for its gold amount.
                    Hawk.put("KEY_EXIT_RED", AppStateUtils.getToday());
                    GoldBean goldBean = (GoldBean) data;
                    showRewardDialogFor(HomeActivity.this, goldBean.getGold());
                }

                @Override
                public void onRequestError(String errMsg, int status) {
                    // On failure the server's message is shown as a toast.
                    ToastUtils.showToast(errMsg);
                }
            });
        }
        mExitRedModel.request(UserManager.getInstance().getUserId());
    }

    public static NewUserDialogFragment setNewUserDialog(HomeActivity activity, NewUserDialogFragment dialogFragment) {
        activity.mNewUserDialog = dialogFragment;
        return dialogFragment;
    }

    public static NewUserDialogFragment getNewUserDialog(HomeActivity activity) {
        return activity.mNewUserDialog;
    }

    /************************************************事件监听-start**************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabConfigEvent(TabConfigEvent event) {
        // A tab config event only triggers the request; the bar updates later through
        // onTabConfigLoaded.
        if (isFinishing() || isDestroyed() || event == null) {
            return;
        }
        requestTabConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowNetEvent(FlowNetEvent flowEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToolFlowNetEvent(ToolFlowNetEvent flowEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDpRewardEvent(DpRewardEvent data) {
        // Nothing happens without a reward presenter, e.g. when the red switch is 1 or state 8 was
        // already shown.
        if (isFinishing() || isDestroyed() || data == null || mDpRewardPresenter == null) {
            return;
        }
        // Type 2 prepares the reward, then shows it 400 ms later if the activity and presenter
        // still exist; type 1 fetches the reward for the event's aid; other types are ignored.
        if (data.getType() == 2) {
            mDpRewardPresenter.prepareReward();
            ThreadUtils.postMainDelayed(new DelayedTask() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed() || HomeActivity.getDpRewardPresenter(HomeActivity.this) == null) {
                        return;
                    }
                    HomeActivity.getDpRewardPresenter(HomeActivity.this).showReward();
                }
            }, 400);
        } else if (data.getType() == 1) {
            mDpRewardPresenter.fetchReward(data.getAid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeOpenPerEvent(FloatOpenPerEvent data) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitAppRedEvent(ExitAppRedEvent event) {
        // Any non-null event starts the exit red packet request.
        if (event == null) {
            return;
        }
        requestExitRedPacket();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitAppEvent(ExitAppEvent event) {
        if (isFinishing() || isDestroyed() || event == null) {
            return;
        }
        // A true exit flag leaves the app at once; otherwise the reward info dialog is shown after
        // 300 ms.
        if (event.isExit()) { // 退出
            exitApp();
            LogUtils.info(mTag, "ExitAppEvent");
        } else {
            ThreadUtils.postMainDelayed(new DelayedTask() {
                @Override
                public void run() {
                    showRewardInfoFor(HomeActivity.this);
                }
            }, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEvent(GuideEvent event) {
        if (event == null) {
            return;
        }
        // Only step 1 is handled; it starts the guide chain at showGuide1.
        if (event.getStep() == 1) {
            showGuide1();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserRedPacketEvent(NewUserRedPacketEvent event) { // 新用户拆红包
        if (isFinishing() || isDestroyed() || event == null) {
            return;
        }
        String userId = UserManager.getInstance().getUserId();
        // Doubling sends the user id and the device id from onDeviceGoldLoaded; on success the
        // home page is refreshed 200 ms later.
        if (event.isDouble()) { // 点击翻倍
            new NewUserRedPacketModel(new DataCallback() {
                @Override
                public void onTabConfigLoaded(Object data, int total) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    ThreadUtils.postMainDelayed(new DelayedTask() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
                        }
                    }, 200);
                    LogUtils.debug(getLogTag(HomeActivity.this), "新人红包翻倍成功 ");
                }

                @Override
                public void onRequestError(String errMsg, int status) {
                    LogUtils.debug(getLogTag(HomeActivity.this), "新人红包翻倍失败 errMsg " + errMsg + " status = " + status);
                }
            }).request(userId, mDeviceId, "");

        } else { // 拆红包
            // Opening the packet uses one RedPacketDialogModel, created on first use.
            if (mRedPacketModel == null) {
                mRedPacketModel = new RedPacketDialogModel(this);
            }
            mRedPacketModel.show(userId);
        }

        // Either path closes the new-user dialog if it is visible; dismissAllowingStateLoss avoids
        // an exception when state has already been saved.
        if (mNewUserDialog != null) { // 新人红包领取完成要关闭弹窗
            if (mNewUserDialog.isShowing()) {
                mNewUserDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeGoldEvent(PowerGoldEvent event) {
    }

    /** A web page was viewed long enough: its reward from the server, shown as the other rewards are. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEvent(GoldEvent event) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        params.put("type", event.getType());
        // The position is sent as a decimal string, e.g. 3 becomes "3".
        params.put("position", String.valueOf(event.getPosition()));
        ServerApi.post("wifi/page/reward", params, GoldBean.class, new ServerApi.Callback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean data, String msg) {
                // The amount is shown through showRewardDialog, which also checks the activity and
                // availability.
                showRewardDialogFor(HomeActivity.this, data.getGold());
            }

            @Override
            public void onError(String msg, int status) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEventEvent(LogoutEvent event) {
        // Any logout leaves the whole app.
        if (event != null) {
            exitApp();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeViewPageEvent(HomeViewPageEvent event) {
        // Early exit when the activity is going away or the bar is missing; the final log line is
        // then skipped too.
        if (isFinishing() || isDestroyed() || event == null || mNavigationBar == null) {
            return;
        } else if (event.getPosition() == HomeViewPageEvent.HOME_CCY_PAGE) {
            // The CCY page switches to its tab when that tab exists at a position above 0;
            // otherwise GuessIdiomActivity is opened.
            if (mCcyTabPosition > 0) {
                mNavigationBar.ܣ(mCcyTabPosition, false);
            } else {
                Intent intent = new Intent(this, GuessIdiomActivity.class);
                startActivity(intent);
            }
        } else if (event.getPosition() == HomeViewPageEvent.HOME_CHB_PAGE) {
            // CHB uses its position directly, which is 2 when no tab had id 14.
            mNavigationBar.ܣ(mChbTabPosition, false);
        } else if (event.getPosition() == HomeViewPageEvent.HOME_VIDEO_PAGE) {
            // For video with a tab above 0 the reward view is also shown; without one, and for any
            // other page, the event's position value is passed as the tab index.
            if (mVideoTabPosition > 0) {
                mNavigationBar.ܣ(mVideoTabPosition, false);
                if (mDpRewardPresenter != null) {
                    mDpRewardPresenter.showView(this);
                }
            } else {
                mNavigationBar.ܣ(event.getPosition(), false);
            }
        } else {
            mNavigationBar.ܣ(event.getPosition(), false);
        }

        LogUtils.info(mTag, "onHomeViewPageEvent Position = " + event.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNewUserRedEvent(EventShowNewUserRed event) {
        // Any non-null event runs the new-user checks, which decide whether the dialog appears.
        if (event != null) {
            showNewUserFlow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUpdateEvent(AppUpdateEvent event) {
        if (isFinishing() || isDestroyed() || event == null) {
            return;
        }
        // Only an update request starts a check, 2 s later with type "3".
        if (event.isUpdate()) {
            LogUtils.debug(mTag, "onAppUpdateEvent mUpdatePresenter");
            ThreadUtils.postMainDelayed(new DelayedTask() {
                @Override
                public void run() {
                    triggerAppUpdate(HomeActivity.this, "3");
                }
            }, 2000);
        }
    }

    /************************************************事件监听-end**************************************************************/

    public final void showExitRewardDialog() {
        // One confirm dialog is reused; closing it through its close listener exits the app.
        if (AdAvailabilityUtil.canShowDialog()) {
            if (mExitConfirmDialog == null) {
                mExitConfirmDialog = ExitConfirmDialogFragment.newInstance();
                mExitConfirmDialog.show(getSupportFragmentManager(), mTag);
            } else {
                if (!mExitConfirmDialog.isShowing()) {
                    mExitConfirmDialog.show(getSupportFragmentManager(), mTag);
                }
            }
            mExitConfirmDialog.setCloseListener(new DialogCloseListener() {
                @Override
                public void onClose() {
                    onExitDialogConfirm(HomeActivity.this);
                }
            });
        }
    }

    public final void initFloatPreview() {
        // The float view starts invisible.
        mFloatOpenPreView = findViewById(R.id.floatOpenPreView);
        mFloatOpenPreView.setVisibility(View.INVISIBLE);
        setPollingForeground();
    }

    public final void checkAppStatus() {
        // Status 2 shows the stop dialog with the stop page URL, if one is set and the dialog is
        // not already visible. Status 3 opens that URL in the web activity when set and exits the
        // app either way. Other statuses do nothing.
        if (AgreementConfig.config.getApp_status() == 2) {
            String url = AgreementConfig.config.getApp_stop_url();
            if (!TextUtils.isEmpty(url)) {
                AppStopDialogFragment dialogFragment = AppStopDialogFragment.getInstance();
                if (!dialogFragment.isShowing()) {
                    dialogFragment.show(getSupportFragmentManager(), mTag, url);
                }
            }
        } else if (AgreementConfig.config.getApp_status() == 3) {
            String url = AgreementConfig.config.getApp_stop_url();
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(this, X5WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", url);
                bundle.putString("Title", "");
                bundle.putString("Task", "H5");
                intent.putExtras(bundle);
                startActivity(intent);
            }
            exitApp();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Overwrites what the superclass stored under this key with null, so a recreated activity
        // finds no fragment state there.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 展示温馨提示弹窗
     */
    public final void showRewardInfoDialog() {
        // One reward info fragment is reused and shown again only when it is not already visible.
        if (AdAvailabilityUtil.canShowDialog()) {
            if (mRewardInfoDialog == null) {
                mRewardInfoDialog = RewardInfoDialogFragment.newInstance();
                mRewardInfoDialog.show(getSupportFragmentManager(), mTag);
            } else {
                if (!mRewardInfoDialog.isShowing()) {
                    mRewardInfoDialog.show(getSupportFragmentManager(), mTag);
                }
            }
        }
    }

    public final void startKeepAliveJob() {
        JlJobService.start(this);
    }

    public final void showGuidesIfNeeded() {
        // The switch is a list split on "_", e.g. "1_2_3". An empty value, or one like "_" whose
        // split yields no parts, goes straight to the new-user flow.
        String type = AgreementConfig.config.getUser_guid_switch();
        if (TextUtils.isEmpty(type)) {
            showNewUserRedIfNoGuide();
            return;
        }
        String[] array = type.split("_");
        if (array.length == 0) {
            showNewUserRedIfNoGuide();
            return;
        }
        boolean show1 = false;
        for (String content : array) {
            if ("1".equals(content)) {
                show1 = true;
                break;
            }
        }
        // 未配置引导1或已完成加速时，直接进入后续引导
        if (!show1 || Hawk.get("KEY_WIFI_TO_SPEEDUP", false)) {
            ThreadUtils.postMainDelayed(new DelayedTask() {
                @Override
                public void run() {
                    if (isActivityGone(HomeActivity.this)) {
                        return;
                    }
                    postBellsGuideEvent(HomeActivity.this);
                }
            }, 500);
        }
    }

    public final void reportUsedTime() {
        // Runs 1.5 s later off the main thread and records usage with arguments 0 and 1 only while
        // the app is in the foreground; any exception is printed and ignored.
        ThreadUtils.postBackgroundDelayed(new DelayedTask() {
            @Override
            public void run() {
                if (isActivityGone(HomeActivity.this) || isFinishing()) {
                    return;
                }
                try {
                    boolean isRunningForeground = AppInitUtils.isInForeground(AppApplication.getContext());
                    if (isRunningForeground) {
                        UsageTimeManager.getInstance(getApplicationContext()).recordUsage(0, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1500);
    }

    private void onGuide1CloseClicked(CustomDialog dialog, View v) {
        // Closing guide 1 finishes the guide, marks guide 1 as done so it is not shown again, and
        // moves on to the bells guide before dismissing.
        EventBus.getDefault().post(new GuideFinishEvent());

        Hawk.put("KEY_WIFI_GUIDE_1", true);
        postShowBellsGuide();
        dialog.dismiss();
    }

    public final void postShowBellsGuide() {
        EventBus.getDefault().post(new EventBellsGuide());
    }

    private void onGuide2CloseClicked(CustomDialog dialog, View v) {
        // Same steps as guide 1, but marking guide 2 as done.
        EventBus.getDefault().post(new GuideFinishEvent());

        Hawk.put("KEY_WIFI_GUIDE_2", true);
        postShowBellsGuide();
        dialog.dismiss();
    }

    public final void showNewUserFlow() {
        // Shown only for a user still marked new who has not had the new-user red packet;
        // showNewUserDialog later sets isNew to 0.
        if (AgreementConfig.config.getUserData() == null) {
            return;
        }
        if (AgreementConfig.config.getUserData().getIsNew() == 0) {
            return;
        }
        if (Hawk.get("KEY_NEW_USER_RED", false)) {
            return;
        }
        AppConfigBean.UserDataBean userData = AgreementConfig.config.getUserData();
        // Stores the first flow and recharge gold amounts and resets the flow count to 0 before
        // the dialog appears.
        Hawk.put("KEY_FLOW_REWARD_GOLD", userData.getFlow_first_gold());
        Hawk.put("KEY_FLOW_COUNT", 0L);
        Hawk.put("KEY_POWER_REWARD_GOLD", userData.getRecharge_first_gold());

        // 埋点
        EventTracker.getInstance().onEvent(AppApplication.getContext(), "count_show_new_user_red");
        showNewUserDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent before the tab handling runs again.
        setIntent(intent);
        handleIntentTab();
    }

    public void showGuide1() {
        LogUtils.verbose(mTag, "---showGuide1()---");
        if (isActivityGone()) {
            return;
        }
        // Without a Wi-Fi connection guide 1 is skipped in favour of guide 2.
        if (!WifiStateUtils.isWifiConnected(this)) { // wifi连接检查
            showGuide2();
            return;
        }
        String type = AgreementConfig.config.getUser_guid_switch();
        if (TextUtils.isEmpty(type)) {
            showNewUserRedIfNoGuide();
            return;
        }

        String[] array = type.split("_");
        if (array.length == 0) {
            showNewUserRedIfNoGuide();
            return;
        }
        boolean show1 = false;
        for (String content : array) {
            // This dialog needs "2" in the switch list and KEY_WIFI_GUIDE_1 unset; any other case
            // posts the bells guide instead.
            if ("2".equals(content)) {
                show1 = true;
                break;
            }
        }
        Boolean isGuide = Hawk.get("KEY_WIFI_GUIDE_1", false);
        // dialogState becomes 5 whenever guide 1 is unseen, even if the switch keeps the dialog
        // from showing.
        if (!isGuide) {
            dialogState = 5;
        }
        if (show1 && !isGuide) {
            CustomDialog dialog = new CustomDialog(this, false);
            dialog.setCanceledOnTouchOutside(false);

            View dialogView = View.inflate(this, R.layout.dialog_guide_1, null);
            TextView tv_title = dialogView.findViewById(R.id.title);
            TextView tv_message = dialogView.findViewById(R.id.tv_msg);
            ImageView submitBtn = dialogView.findViewById(R.id.submitBtn);
            ImageView closeBtn = dialogView.findViewById(R.id.closeIv);
            tv_title.setText("已检测到风险");
            tv_message.setText("当前网络有潜在风险");

            Glide.with(this)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .load(R.mipmap.home_guide_1)
                    .into(submitBtn);

            // Confirming marks guide 1 as done, starts the security check through StartGuideEvent
            // and dismisses the dialog.
            submitBtn.setOnClickListener((View v) -> {
                Hawk.put("KEY_WIFI_GUIDE_1", true);
                EventBus.getDefault().post(new StartGuideEvent("安全检测"));// 开始安全检测
                submitBtn.clearAnimation();
                dialog.dismiss();
            });

            closeBtn.setOnClickListener((View v) -> {
                onGuide1CloseClicked(dialog, v);
            });

            // The view is attached and the dialog shown only if it is not already visible.
            if (!dialog.isShowing()) {
                dialog.setDialogView(dialogView);
                dialog.show();
                // 埋点
                EventTracker.getInstance().onEvent(AppApplication.getContext(), "count_into_wifi_detect_dialog");
            }

        } else {
            postShowBellsGuide();
        }
    }

    public void showGuide2() {
        LogUtils.verbose(mTag, "---showGuide2()---");
        if (isActivityGone()) {
            return;
        }
        String type = AgreementConfig.config.getUser_guid_switch();
        if (TextUtils.isEmpty(type)) {
            showNewUserRedIfNoGuide();
            return;
        }
        String[] array = type.split("_");
        if (array.length == 0) {
            showNewUserRedIfNoGuide();
            return;
        }
        boolean show3 = false;
        for (String content : array) {
            // This dialog needs "3" in the switch list and KEY_WIFI_GUIDE_2 unset; otherwise the
            // bells guide is posted.
            if ("3".equals(content)) {
                show3 = true;
                break;
            }
        }
        Boolean isGuide = Hawk.get("KEY_WIFI_GUIDE_2", false);
        if (!isGuide) {
            dialogState = 5;
        }
        if (show3 && !isGuide) {
            CustomDialog dialog = new CustomDialog(this, false);
            dialog.setCanceledOnTouchOutside(false);

            View dialogView = View.inflate(this, R.layout.dialog_guide_2, null);
            TextView tv_title = dialogView.findViewById(R.id.title);
            TextView tv_message = dialogView.findViewById(R.id.tv_msg);
            ImageView submitBtn = dialogView.findViewById(R.id.submitBtn);
            ImageView closeBtn = dialogView.findViewById(R.id.closeIv);

            Glide.with(this)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .load(R.mipmap.home_guide_2)
                    .into(submitBtn);

            // Confirming marks guide 2 as done, posts FreeWifiGuideEvent and dismisses the dialog.
            submitBtn.setOnClickListener((View v) -> {
                Hawk.put("KEY_WIFI_GUIDE_2", true);
                EventBus.getDefault().post(new FreeWifiGuideEvent());// 免费WiFi
                submitBtn.clearAnimation();
                dialog.dismiss();
            });
            closeBtn.setOnClickListener((View v) -> {
                onGuide2CloseClicked(dialog, v);
            });

            if (!dialog.isShowing()) {
                dialog.setDialogView(dialogView);
                dialog.show();
                // 埋点
                EventTracker.getInstance().onEvent(AppApplication.getContext(), "count_wifi_tab_dialog");
            }

        } else {
            postShowBellsGuide();
        }
    }

    public final void showNewUserRedIfNoGuide() {
        showNewUserFlow();
    }

    public final void initDpRewardPresenter() {
        // A red switch of 1, or state 8 already shown, leaves mDpRewardPresenter null; every other
        // user of it checks for null.
        if (AgreementConfig.config.getRedSwitch() == 1) {
            return;
        }
        if (!AppStateUtils.isShown(8)) {
            mDpRewardPresenter = DpRewardPresenter.create(this);
            // The presenter is given no callback before it starts.
            mDpRewardPresenter.setCallback(null);
            mDpRewardPresenter.start();
        }
    }
}
