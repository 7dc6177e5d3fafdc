/*
 * Drives a WiFi security-check screen: it inflates a layout, lists check items with spinning
 * icons, and switches between an in-progress state, a risks-found state and a safe state. onCreate
 * inflates and wires the views, registers the WiFi broadcast receiver and a ConnectionMonitor, and
 * picks a random load delay. setData then stores the check groups and calls startDetect, which
 * fills the list and asks the presenter to load items after that delay. updateList and
 * showDetectResult take the results back, and checkState decides what the result button does next.
 * Call onCreate before setData, and onDestroy at the end to unregister the receiver and cancel the
 * countdown.
 */
package com.garrilix.wifi.tool.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.AppApplication;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.adapter.BaseRecyclerAdapter;
import com.garrilix.wifi.adapter.ItemViewHolder;
import com.garrilix.wifi.bean.BannerAdInfo;
import com.garrilix.wifi.bean.EventTipsFinish;
import com.garrilix.wifi.bean.GuideEnableEvent;
import com.garrilix.wifi.bean.HomeViewPageEvent;
import com.garrilix.wifi.bean.WiFiRepairBean;
import com.garrilix.wifi.bean.WiFiSafeBean;
import com.garrilix.wifi.listener.AdLoadListener;
import com.garrilix.wifi.listener.ErrorListener;
import com.garrilix.wifi.listener.ToolActionListener;
import com.garrilix.wifi.luckly.model.AdModel;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.tool.activity.MainActivity;
import com.garrilix.wifi.tool.presenter.ToolPresenter;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.AppInfoUtil;
import com.garrilix.wifi.utils.NetworkUtils4;
import com.garrilix.wifi.utils.ConnectionMonitor;
import com.garrilix.wifi.utils.db.WifiDbHelper;
import com.garrilix.wifi.v.sample.bean.ToolFinishEvent;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DetectToolView implements View.OnClickListener, ErrorListener, AdLoadListener {

    private final Activity activity;
    private final ToolPresenter presenter;
    private final ToolActionListener listener;
    private final boolean hideBackButton;
    private final boolean showWifiGuide;

    /**
     * Check groups from setData. Element 0 holds the items to check and supplies the item count
     * shown in the result text.
     */
    private List<WiFiSafeBean.SafeDataBean> safeDataList;
    private String tag = "WifiDetectView";
    private WifiChangeReceiver wifiChangeReceiver;
    private ConnectionMonitor connectionMonitor;
    private WifiDbHelper wifiDbHelper;
    /**
     * Set by the receiver on connect and disconnect.
     */
    private boolean isWifiConnected;
    /**
     * True once showDetectResult has run for the current pass and reset by startDetect. The
     * receiver and tryAutoCheck use it so an automatic re-check only follows a finished check.
     */
    private boolean isChecked;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<WiFiSafeBean.SafeListBean> adapter;
    /**
     * The list the adapter shows. setDetecting(true) clears it and startDetect refills it with the
     * references from group 0.
     */
    private List<WiFiSafeBean.SafeListBean> safeItems = new ArrayList<>();
    /**
     * Milliseconds startDetect waits before asking the presenter for items. It is set once in
     * initViews from the first-detect flag.
     */
    private int loadDelay;
    private RelativeLayout rootView;
    private LinearLayout topLayout;
    private LottieAnimationView checkAnimView;
    private RotateAnimation rotateAnimation;
    private TextView checkStateTv;
    private TextView checkItemTv;
    private View wifiLayout;
    private TextView signalTv;
    /**
     * Signal level read once in initViews. It is shown only after a safe result.
     */
    private int signalStrength;
    /**
     * Signal level minus a random amount, shown while a check runs.
     */
    private int signalShown;
    private TextView finishTopTv;
    private RelativeLayout noWifiLayout;
    private TextView checkResultTv;
    /**
     * 0 means a safe result on a host other than MainActivity or HomeActivity, where the button
     * closes the screen. 1 means a safe result inside those hosts, where the button re-runs the
     * check. 2 means risks were found, and the button records the SSID as repaired and re-runs the
     * check with every item forced to pass.
     */
    private int checkState = 0;
    private CountDownTimer countDownTimer;
    /**
     * Stops startCountdown from starting a second timer while one runs. cancelTimer clears it.
     */
    private boolean isCountingDown = false;
    private TextView signalDesTv;
    /**
     * Seconds left on the optimize button. showDetectResult resets it to 3, and onTick decrements
     * it after printing it.
     */
    private int countdown;
    /**
     * Guards tryAutoCheck so presenter.loadData is requested once until a caller clears the flag.
     */
    private boolean isAutoCheckPending;

    public DetectToolView(Activity activity, ToolPresenter presenter,
                          ToolActionListener listener, boolean hideBackButton, boolean showWifiGuide) {
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
        this.hideBackButton = hideBackButton;
        this.showWifiGuide = showWifiGuide;
    }

    /**
     * With a null activity nothing is built, and getRootView then returns null. wifiDbHelper is
     * created before initViews because startDetect and the receiver both read it.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        Hawk.get("KEY_TO_MAIN_ACTIVITY", 1);
        wifiDbHelper = new WifiDbHelper(activity);
        // Inflated without a parent; the host gets it through getRootView.
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.wifi_detect_tool_view, null);
        loadBannerAd();
        initViews();
    }

    private void initViews() {
        signalTv = rootView.findViewById(R.id.signalTv);
        signalDesTv = rootView.findViewById(R.id.signalDesTv);
        topLayout = rootView.findViewById(R.id.topLay);
        checkStateTv = rootView.findViewById(R.id.checkStateTv);
        checkItemTv = rootView.findViewById(R.id.checkItemTv);
        wifiLayout = rootView.findViewById(R.id.wifiLay);
        noWifiLayout = rootView.findViewById(R.id.no_wifi_lay);
        ImageView backIv = rootView.findViewById(R.id.back_iv);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        checkAnimView = rootView.findViewById(R.id.checkAnimLav);
        finishTopTv = rootView.findViewById(R.id.finishTopTv);
        checkResultTv = rootView.findViewById(R.id.checkResultTv);
        checkResultTv.setOnClickListener(this);

        backIv.setOnClickListener(this);
        recyclerView.setLayoutManager(new XLinearLayoutManager(activity));

        if (hideBackButton) {
            backIv.setVisibility(View.GONE);
        }

        // The first-detect flag defaults to true when absent. A first check waits 300 to 999 ms;
        // later checks wait 6000 to 8999 ms.
        boolean isFirst = Hawk.get("KEY_FIRST_DETECT", true);
        if (isFirst) {
            loadDelay = randomBetween(300, 1000);
        } else {
            loadDelay = randomBetween(6000, 9000);
        }

        if (NetworkUtils4.isWifiEnabled(activity)) {
            noWifiLayout.setVisibility(View.GONE);
            wifiLayout.setVisibility(View.VISIBLE);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
            wifiLayout.setVisibility(View.GONE);
            // Posting the guide event is the only extra step when WiFi is off; the check itself
            // still starts from setData.
            if (showWifiGuide)
                EventBus.getDefault().post(new GuideEnableEvent("KEY_WIFI_GUIDE_0"));
        }
        // The monitor reports back through onWifiStateChanged, and the receiver reports through
        // WifiChangeReceiver.onReceive. Both switch the same two layouts.
        connectionMonitor = new ConnectionMonitor(activity, this);
        registerWifiReceiver();
        signalStrength = NetworkUtils4.getSignalLevel(activity);
        signalShown = signalStrength - AppInfoUtil.randomInt(1, 9);
    }

    /**
     * A null list is stored but starts nothing. showDetectResult also returns early while the list
     * is null.
     */
    public void setData(List<WiFiSafeBean.SafeDataBean> beanList) {
        this.safeDataList = beanList;
        if (safeDataList == null) {
            return;
        }
        startDetect();
    }

    private void loadBannerAd() {
        // When reward tips are enabled, no ad request is made.
        if (AppApplication.isRewardTipsEnabled) return;
        new AdModel(this).loadAd(UserManager.getInstance().getUserId(), "8");
    }

    private void registerWifiReceiver() {
        wifiChangeReceiver = new WifiChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        activity.registerReceiver(wifiChangeReceiver, filter);
    }

    /**
     * setDetecting(true) runs first because it clears safeItems and builds or refreshes the
     * adapter. It also writes the default detecting text, which the lines below overwrite when
     * checkState is 2.
     */
    private void startDetect() {
        LogUtils.d(tag, "---loadWifiDetect---");
        isChecked = false;
        setDetecting(true);
        if (checkStateTv != null) {
            checkStateTv.setText(checkState == 2 ? "正在进行安全优化..." : "正在进行安全检测...");
        }
        if (checkItemTv != null) {
            checkItemTv.setText(checkState == 2 ? "安全修复" : "安全检测");
        }
        // Element 0 holds the items to check; an empty list checks nothing.
        if (safeDataList != null && !safeDataList.isEmpty() && safeDataList.get(0) != null && wifiDbHelper != null) {
            List<WiFiSafeBean.SafeListBean> safeList = safeDataList.get(0).getList();
            String ssid = NetworkUtils4.getSsid(activity);
            // A recorded SSID marks the network as already repaired. That both forces every item
            // to pass and triggers onCheckFinished(false) a second later.
            boolean isLocal = wifiDbHelper.hasRecord(ssid);
            final boolean finalIsLocal = isLocal;
            for (WiFiSafeBean.SafeListBean safeBean : safeList) {
                // Each item gets a load time of 3 to 7 units. The adapter shows a spinner while it
                // is above zero and a pass or fail icon once it reaches zero or below.
                safeBean.setLoadTime(randomBetween(3, 8));
                // A known network or repair mode turns every failing item into a passing one. For
                // example, after the repair click inserts the SSID, the next pass shows all items
                // as safe.
                if (finalIsLocal || checkState == 2) {
                    if (!safeBean.isStatus()) {
                        safeBean.setStatus(true);
                        safeBean.setStatus_text("安全");
                    }
                }
            }
            signalTv.setText(Html.fromHtml(activity.getString(R.string.detect_signal, "" + signalShown)));
            signalDesTv.setVisibility(View.INVISIBLE);
            safeItems.addAll(safeList);
            refreshList();

            // Both delayed tasks check isActivityGone because they can fire after the screen has
            // closed.
            ThreadUtils.runDelayed(new DelayedTask() {
                @Override
                public void run() {
                    if (isActivityGone()) return;
                    if (presenter != null) {
                        presenter.loadSafeItems(safeList);
                    }
                }
            }, loadDelay);
            ThreadUtils.runDelayed(new DelayedTask() {
                @Override
                public void run() {
                    if (isActivityGone()) return;
                    if (finalIsLocal && listener != null && !AppApplication.isRewardTipsEnabled) {
                        listener.onCheckFinished(false);
                    }
                }
            }, 1000);
        }
    }

    private void refreshList() {
        if (adapter != null) {
            adapter.setData(safeItems);
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Returns a value from startTimes up to endTimes minus one. For example, (300, 1000) with a
     * random value of 0.5 gives 300 + 350 = 650.
     */
    private int randomBetween(int startTimes, int endTimes) {
        return startTimes + (int) (Math.random() * (endTimes - startTimes));
    }

    /**
     * Replaces the shown data with the given list; before the first startDetect the adapter is
     * still null and the call does nothing. The load argument is not read.
     */
    public void updateList(int load, List<WiFiSafeBean.SafeListBean> list) {
        if (isActivityGone()) return;

        if (adapter != null) {
            adapter.setData(list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkResultTv:
                LogUtils.d(tag, "checkResultTv Click");
                // In state 0, a host other than MainActivity or HomeActivity is finished. The
                // finish and home-page events are posted in every case.
                if (checkState == 0) {
                    if (!(activity instanceof MainActivity) && !(activity instanceof HomeActivity)) {
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                    EventBus.getDefault().post(new ToolFinishEvent(0));
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_VIDEO_PAGE));
                } else if (checkState == 1) {
                    if (NetworkUtils4.isWifiEnabled(activity)) {
                        scheduleDetect();
                    } else {
                        ToastUtils.show("请开启WiFi后再进行检查！");
                    }
                } else {
                    // The repair record has to be inserted before scheduleDetect, so that the next
                    // startDetect finds the SSID and marks every item as passing.
                    if (!NetworkUtils4.isWifiEnabled(activity)) {
                        ToastUtils.show("请开启WiFi后再进行检查！");
                    } else {
                        wifiDbHelper.insert(new WiFiRepairBean(NetworkUtils4.getSsid(activity), System.currentTimeMillis(), 1));
                        scheduleDetect();
                    }
                }
                break;
            case R.id.back_iv:
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
        }
    }

    /**
     * Waits 300 ms before restarting the check and skips it if the activity has gone.
     */
    public void scheduleDetect() {
        ThreadUtils.runDelayed(new DelayedTask() {
            @Override
            public void run() {
                if (isActivityGone()) return;
                startDetect();
            }
        }, 300);
    }

    /**
     * Clears the pending flag first so tryAutoCheck only has to check that WiFi is enabled.
     */
    private void autoCheckNow() {
        if (isActivityGone()) return;
        isAutoCheckPending = false;
        tryAutoCheck();
    }

    /**
     * Shows the Lottie animation and hides the result header and button while a check runs; it
     * does the reverse when start is false. Only start=true resets the list and adapter.
     */
    private void setDetecting(boolean start) {
        toggleLoadingAnim(start);
        if (finishTopTv != null) {
            finishTopTv.setVisibility(start ? View.GONE : View.VISIBLE);
        }
        if (checkStateTv != null) {
            if (start) {
                checkStateTv.setText("正在进行安全检测...");
            }
        }
        if (checkResultTv != null) {
            checkResultTv.setVisibility(start ? View.GONE : View.VISIBLE);
        }
        if (start) {
            if (safeItems != null) {
                safeItems.clear();
            }
            initAdapter();
        }
    }

    /**
     * Returns before any change if the activity is gone or no data was set. Otherwise it always
     * ends by posting EventTipsFinish.
     */
    public void showDetectResult(int totalRisk) {
        LogUtils.d(tag, "---loadWifiDetectSuccess---");
        if (isActivityGone()) return;
        if (safeDataList == null) return;
        isChecked = true;
        setDetecting(false);
        if (finishTopTv != null) {
            finishTopTv.setText(totalRisk > 0 ? "存在安全隐患" : "安全WiFi");
        }
        if (totalRisk > 0) {
            WiFiSafeBean.SafeDataBean crackBean = null;
            if (safeDataList.size() > 1) {
                crackBean = safeDataList.get(1);
            }
            checkState = 2;
            if (checkStateTv != null) {
                // The item count comes from group 0; a null item list counts as 0.
                int allTest = safeDataList.get(0).getList() != null ? safeDataList.get(0).getList().size() : 0;
                checkStateTv.setText("经过" + allTest + "项安全监测，该网络发现" + totalRisk + "处安全隐患请谨慎上网");
            }
            if (topLayout != null) {
                topLayout.setBackgroundColor(Color.parseColor("#FF470D"));
            }
            if (checkResultTv != null) {
                countdown = 3;
                checkResultTv.setBackgroundResource(R.drawable.bg_shape_main_tool_btn_30);
                checkResultTv.setVisibility(View.VISIBLE);
                checkResultTv.setTextColor(Color.WHITE);
                // Without reward tips, the button stays disabled for a 3-second countdown and is
                // then clicked by itself. That click runs the state-2 branch of onClick and starts
                // the repair pass.
                if (!AppApplication.isRewardTipsEnabled) {
                    checkResultTv.setEnabled(false);
                    checkResultTv.setText("立即优化" + "(" + countdown + ")");
                    startCountdown(checkResultTv, "立即优化");
                } else {
                    checkResultTv.setText("立即优化");
                }
            }
        } else {
            WiFiSafeBean.SafeDataBean crackBean = null;
            if (checkState == 2) {
                if (safeDataList.size() > 2) {
                    crackBean = safeDataList.get(2);
                }
            } else {
                if (safeDataList.size() > 3) {
                    crackBean = safeDataList.get(3);
                }
            }
            // The host activity alone decides between state 1 (re-check) and state 0 (close).
            if (activity instanceof MainActivity || activity instanceof HomeActivity) {
                checkState = 1;
            } else {
                checkState = 0;
            }
            if (checkStateTv != null) {
                int allTest = safeDataList.get(0).getList() != null ? safeDataList.get(0).getList().size() : 0;
                checkStateTv.setText("经过" + allTest + "项安全监测，该网络未发现安全隐患请放心上网");
            }
            if (topLayout != null) {
                topLayout.setBackgroundColor(activity.getColor(R.color.marketMainColor));
            }

            if (signalTv != null && signalDesTv != null) {
                // The real signal level replaces the lowered one shown during detection, and its
                // description becomes visible.
                signalTv.setText(Html.fromHtml(activity.getString(R.string.detect_signal, "" + signalStrength)));
                signalDesTv.setVisibility(View.VISIBLE);
            }
            if (checkResultTv != null) {
                checkResultTv.setBackgroundResource(R.drawable.bg_shape_main_tool_btn_30);
                checkResultTv.setTextColor(activity.getColor(R.color.white));
                checkResultTv.setText(checkState == 0 ? "立即上网" : "重新优化");
            }
            // The guide event waits 500 ms and is dropped if the activity has gone by then.
            ThreadUtils.runDelayed(new DelayedTask() {
                @Override
                public void run() {
                    if (isActivityGone()) return;
                    if (showWifiGuide)
                        EventBus.getDefault().post(new GuideEnableEvent("KEY_WIFI_GUIDE_0"));
                }
            }, 500);
        }
        notifyTipsFinish();
    }

    @Override
    public void onAdLoaded(List<BannerAdInfo> infoList) {
        if (isActivityGone()) return;
    }

    @Override
    public void onWifiStateChanged(int state) {
        if (noWifiLayout == null || wifiLayout == null) return;
        switch (state) {
            case 3:
                noWifiLayout.setVisibility(View.VISIBLE);
                wifiLayout.setVisibility(View.GONE);
                break;
            case 1:
                ThreadUtils.runDelayed(new DelayedTask() {
                    @Override
                    public void run() {
                        if (isActivityGone()) return;
                        noWifiLayout.setVisibility(View.GONE);
                        wifiLayout.setVisibility(View.VISIBLE);
                        // A visible finish header means a result is already on screen, so no new
                        // check is started.
                        if (finishTopTv != null && finishTopTv.getVisibility() != View.VISIBLE) {
                            isAutoCheckPending = false;
                            tryAutoCheck();
                        }
                    }
                }, 2000);
                break;
        }
    }

    public void notifyTipsFinish() {
        EventBus.getDefault().post(new EventTipsFinish());
    }

    public void onResume() {
    }

    //  检测环境改变，自动检测
    public boolean tryAutoCheck() {
        // A pending request is dropped when a check has finished and the current SSID has no
        // repair record. This lets a new, unrecorded network be checked again.
        if (isAutoCheckPending && !wifiDbHelper.hasRecord(NetworkUtils4.getSsid(activity))) {
            if (isChecked)
                isAutoCheckPending = false;
        }
        if (isAutoCheckPending) return false;

        if (!NetworkUtils4.isWifiEnabled(activity)) return false;

        isAutoCheckPending = true;
        if (presenter != null) {
            presenter.loadData();
        }
        return true;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Does nothing if a countdown is already running. The total time is countdown seconds, counted
     * in one-second ticks that print the remaining value and then decrement it.
     */
    private void startCountdown(TextView confirmBtn, String text) {
        if (isCountingDown) {
            return;
        }

        cancelTimer();

        isCountingDown = true;

        countDownTimer = new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                confirmBtn.setText(text + "(" + (countdown) + ")");
                countdown--;
            }

            @Override
            public void onFinish() {
                // The timer is cleared before performClick, so the click that follows can start a
                // new countdown.
                cancelTimer();
                confirmBtn.setText(text);
                confirmBtn.setEnabled(true);
                confirmBtn.performClick();
            }
        };
        countDownTimer.start();
    }

    private void cancelTimer() {
        LogUtils.e(tag, "cancelTimerOut");
        isCountingDown = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Releases the monitor, unregisters the receiver and cancels the countdown. Delayed tasks
     * already posted still run, but they return through isActivityGone.
     */
    public void onDestroy() {
        if (connectionMonitor != null) {
            connectionMonitor.release();
        }
        if (activity != null) {
            if (wifiChangeReceiver != null) {
                activity.unregisterReceiver(wifiChangeReceiver);
            }
        }
        cancelTimer();
    }

    /**
     * Listens only for network state changes. It swaps the WiFi and no-WiFi layouts and, on
     * connect, may start an automatic check.
     */
    public class WifiChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                LogUtils.e(tag, "--网络状态--" + info.toString());
                NetworkInfo.State state = info.getState();
                if (NetworkInfo.State.DISCONNECTED == state) {
                    LogUtils.e(tag, "wifi没连接上,已断开");
                    noWifiLayout.setVisibility(View.VISIBLE);
                    wifiLayout.setVisibility(View.GONE);
                    isWifiConnected = false;
                } else if (NetworkInfo.State.CONNECTED == state) {
                    LogUtils.e(tag, NetworkUtils4.getSsid(context) + "：" + "wifi连接上了");
                    noWifiLayout.setVisibility(View.GONE);
                    wifiLayout.setVisibility(View.VISIBLE);
                    isWifiConnected = true;
                    if (wifiDbHelper == null) {
                        return;
                    }
                    boolean isLocal = wifiDbHelper.hasRecord(NetworkUtils4.getSsid(context));
                    // A re-check runs only after a check has finished and only for a network with
                    // no repair record. This way joining a new network refreshes the result, while
                    // known networks are left alone.
                    if (!isLocal && isChecked) {
                        autoCheckNow();
                    }
                } else if (NetworkInfo.State.CONNECTING == state) {
                    String ssid = NetworkUtils4.getWifiInfo(context).getSSID();
                    LogUtils.e(tag, ssid + "-->" + "wifi正在连接");
                }
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.e(tag, "errCode = " + code + " errMsg = " + message);
    }

    /**
     * Builds the shared rotation once: 800 ms per turn, repeated without end (repeat count -1),
     * rotating around the icon centre. The adapter is created on the first call and refreshed on
     * later calls.
     */
    private void initAdapter() {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setDuration(800);//设置动画持续周期
            rotateAnimation.setRepeatCount(-1);//设置重复次数
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setStartOffset(10);//执行前的等待时间
        }
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<WiFiSafeBean.SafeListBean>(activity, R.layout.item_wifi_detect_item_tool) {

                @Override
                public void convert(ItemViewHolder holder, WiFiSafeBean.SafeListBean safeListBean, int pos) {
                    TextView titleTv = (TextView) holder.getView(R.id.titleTv);
                    ImageView checkIv = (ImageView) holder.getView(R.id.animationIv);
                    titleTv.setText(safeListBean.getName());
                    // Items at zero or less load time show their final pass or fail icon and stop
                    // spinning. Others show the loading icon with the shared rotation.
                    if (safeListBean.getLoadTime() <= 0) {//加载完毕
                        checkIv.clearAnimation();
                        if (safeListBean.isStatus()) {
                            checkIv.setImageResource(R.mipmap.wifi_safe_gou_tool);
                        } else {
                            checkIv.setImageResource(R.mipmap.wifi_safe_cha_tool);
                        }
                    } else {
                        checkIv.setImageResource(R.mipmap.wifi_safe_loading_tool);
                        if (checkIv.getAnimation() == null) {
                            checkIv.setAnimation(rotateAnimation);
                        } else {
                            checkIv.startAnimation(rotateAnimation);
                        }
                    }
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh();
        }
    }

    /**
     * Starting reloads the looping animation asset every time. Stopping cancels it and hides the
     * view.
     */
    private void toggleLoadingAnim(boolean isStart) {
        if (checkAnimView == null) {
            return;
        }
        if (isStart) {
            checkAnimView.setVisibility(View.VISIBLE);
            checkAnimView.loop(true);
            checkAnimView.setImageAssetsFolder("wifi_detect_tool");
            checkAnimView.setAnimation("wifi_detect_tool.json");
            checkAnimView.playAnimation();
        } else {
            checkAnimView.cancelAnimation();
            checkAnimView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared guard for every delayed callback. A null activity counts as gone.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

}
