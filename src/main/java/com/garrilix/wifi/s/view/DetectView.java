/*
 * Drives a Wi-Fi safety-check screen: it inflates one layout, switches between the connected and
 * not-connected panels, runs a timed scan over a list of check items, and ends in either a risk
 * state with a counting-down repair button or a safe result panel. Data enters through
 * setSafeData, which starts startScan; startScan fills the list from the first SafeDataBean, marks
 * every item safe when the SSID has a database record or a repair is running, and hands the list
 * to the presenter after a random delay. The public onItemChanged and onScanResult then carry
 * progress and the final score back into the views. scanState ties the phases together, and Wi-Fi
 * changes from the broadcast receiver can send a fresh detect request through retryDetectIfWifi.
 * init must run before anything else, and onDestroy unregisters the receiver, stops the monitor
 * and cancels the countdown.
 */
package com.garrilix.wifi.s.view;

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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.AppApplication;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.BannerAdInfo;
import com.garrilix.wifi.bean.EventTipsFinish;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.bean.GuideEnableEvent;
import com.garrilix.wifi.bean.HomeViewPageEvent;
import com.garrilix.wifi.bean.WiFiRepairBean;
import com.garrilix.wifi.bean.WiFiSafeBean;
import com.garrilix.wifi.bean.WifiDetectBean;
import com.garrilix.wifi.listener.AdLoadListener;
import com.garrilix.wifi.listener.ErrorListener;
import com.garrilix.wifi.listener.ToolActionListener;
import com.garrilix.wifi.luckly.model.AdModel;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.msdk.AdConfig;
import com.garrilix.wifi.msdk.presenter.AdPresenter;
import com.garrilix.wifi.s.presenter.DetectPresenter;
import com.garrilix.wifi.tool.activity.MainActivity;
import com.garrilix.wifi.utils.ConnectionMonitor;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.NetworkUtils4;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.utils.db.WifiDbHelper;
import com.garrilix.wifi.v.sample.bean.ToolFinishEvent;
import com.garrilix.wifi.view.BannerAdView;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 检测wifi
 */
public class DetectView implements View.OnClickListener, ErrorListener, AdLoadListener {

    private ConnectionMonitor connectionMonitor;
    private WifiDbHelper wifiDbHelper;//帮助类
    private String tag = "WifiDetectView";
    /**
     * Set when retryDetectIfWifi sends a detect request. It is cleared only there, when the SSID
     * has no record and a result has already arrived, or by onWifiChanged, so it keeps duplicate
     * requests from going out.
     */
    private boolean requesting; // 是否在检测中

    private MultiTypeAdapter adapter;
    /**
     * Backs the adapter. startScan clears and refills it in place, and addBannerAd may insert an
     * ad at index 0.
     */
    private List<Object> items = new ArrayList<>();
    private FrameLayout rootView;
    private RelativeLayout wifiLay, noWifiLay;
    private ImageView backIv, animationFinishIv;
    private RecyclerView recyclerView;
    private AdPresenter adPresenter;

    private FrameLayout scanLay, adContainer;
    private TextView scanTv;
    private RelativeLayout resultLay;
    private TextView buttonTv, reStartTv, resultDesTv, netNameEndTv;
    private LottieAnimationView animationIv;//检测中动图

    private BannerAdView bannerAdView;

    private BannerAdInfo mBannerAdInfo; // 广告
    /**
     * Seconds left on the repair button. It is set to 3 in onScanResult and decremented on each
     * timer tick.
     */
    private int countdown; // 重新保持wifi干净倒计时
    private CountDownTimer countDownTimer;//倒计时
    /**
     * Picked once in initViews and used as the wait before the check list is handed to the
     * presenter.
     */
    private int detectDelayMs; // 随机检测延迟时间
    private WifiChangeReceiver wifiReceiver;//wifi状态变化广播接收者
    /**
     * Reset to false at the start of each scan and set to true in onScanResult. Reconnect handling
     * only asks for a new detection once this is true.
     */
    private boolean hasScanResult; //是否检测成功
    /**
     * Stops startButtonCountdown from stacking a second timer while one is running.
     */
    private boolean timerRunning;
    private View taskLay;
    /**
     * onScanResult sets 2 for a positive score and 1 otherwise. The initial 0 is never set again
     * in this class.
     */
    private int scanState = 0; // 0 正在扫描 1扫描安全 2 扫描不安全
    /**
     * Index 0 holds the check items. Indices 2 and 3 supply the safe-result titles after a repair
     * and after a first scan.
     */
    private List<WiFiSafeBean.SafeDataBean> safeDataList;

    private Activity activity;
    private DetectPresenter presenter;
    private ToolActionListener listener;
    private boolean hideBackButton;
    private boolean showGuide;

    public DetectView(Activity activity, DetectPresenter presenter, ToolActionListener listener,
                      boolean hideBackButton, boolean showGuide) {
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
        this.hideBackButton = hideBackButton;
        this.showGuide = showGuide;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            // When scanState is still 0 the button leaves the screen instead of scanning. Outside
            // MainActivity and HomeActivity it also finishes the host, then posts the finish and
            // page-switch events. In any other state it rescans, but only while Wi-Fi is
            // connected.
            case R.id.buttonTv:
                if (scanState == 0) {
                    if (!(activity instanceof MainActivity) && !(activity instanceof HomeActivity) && activity != null) {
                        activity.finish();
                    }
                    EventBus.getDefault().post(new ToolFinishEvent(0));
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_VIDEO_PAGE));
                } else {
                    if (NetworkUtils4.isWifiConnected(activity)) {
                        scheduleStartScan();
                    } else {
                        ToastUtils.showShort("请开启WiFi后再进行检查！");
                    }
                }
                break;
            case R.id.reStartTv:
                if (!NetworkUtils4.isWifiConnected(activity)) {
                    ToastUtils.showShort("请开启WiFi后再进行检查！");
                    return;
                }
                // reStartTv is only visible after a risky result, so scanState is 2 here. Besides
                // storing a repair row for the current SSID, the rescan will mark every item safe.
                wifiDbHelper.insert(new WiFiRepairBean(NetworkUtils4.getSsid(activity), System.currentTimeMillis(), 1));
                scheduleStartScan();
                break;
        }
    }

    /**
     * Must run first. The database helper and the root view have to exist before initViews looks
     * up child views under rootView. With a null activity nothing is set up.
     */
    public void init(Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        Hawk.get("KEY_TO_MAIN_ACTIVITY", 1);
        wifiDbHelper = new WifiDbHelper(activity);
        rootView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.wifi_detect_view, null);

        loadAd();

        initViews();
    }

    private void initViews() {
        wifiLay = rootView.findViewById(R.id.wifiLay);
        noWifiLay = rootView.findViewById(R.id.no_wifi_lay);
        backIv = rootView.findViewById(R.id.back_iv);
        animationIv = rootView.findViewById(R.id.animationIv);
        animationFinishIv = rootView.findViewById(R.id.animationFinishIv);

        scanLay = rootView.findViewById(R.id.scanLay);
        scanTv = rootView.findViewById(R.id.scanTv);

        resultLay = rootView.findViewById(R.id.resultLay);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        buttonTv = rootView.findViewById(R.id.buttonTv);
        reStartTv = rootView.findViewById(R.id.reStartTv);
        resultDesTv = rootView.findViewById(R.id.resultDesTv);
        netNameEndTv = rootView.findViewById(R.id.netNameEndTv);
        adContainer = rootView.findViewById(R.id.tt_express_container);
        taskLay = rootView.findViewById(R.id.taskLay);


        buttonTv.setOnClickListener(this);
        reStartTv.setOnClickListener(this);
        backIv.setOnClickListener(this);

        recyclerView.setLayoutManager(new XLinearLayoutManager(activity));
        initAdapter();
        if (hideBackButton) {
            backIv.setVisibility(View.GONE);
        }

        // 第一次快时长,其他慢
        boolean firstDetect = Hawk.get("KEY_FIRST_DETECT", Boolean.TRUE);
        // A first detection waits 300 to 999 ms and later ones wait 6000 to 8999 ms, because
        // randomDelay never reaches max.
        if (firstDetect) {
            detectDelayMs = randomDelay(300, 1000);
        } else {
            detectDelayMs = randomDelay(6000, 9000);
        }
        // The starting panel comes from the connection state at init. Later changes arrive through
        // onWifiStateChanged and the receiver.
        if (NetworkUtils4.isWifiConnected(activity)) {
            noWifiLay.setVisibility(View.GONE);
            wifiLay.setVisibility(View.VISIBLE);
        } else {
            noWifiLay.setVisibility(View.VISIBLE);
            backIv.setImageResource(R.drawable.icon_back_black);
            wifiLay.setVisibility(View.GONE);
            if (showGuide) {
                EventBus.getDefault().post(new GuideEnableEvent("KEY_WIFI_GUIDE_0"));
            }
        }
        connectionMonitor = new ConnectionMonitor(activity, this);
        registerWifiReceiver();

        initAd();
    }

    /**
     * Math.random() lies in [0, 1) and the cast truncates, so the result runs from min to max - 1.
     * For example, (3, 5) gives 3 or 4, and (300, 1000) gives 300 to 999.
     */
    private int randomDelay(int min, int max) {
        return min + (int) (Math.random() * (max - min));
    }

    /**
     * The listener callback and the EventTipsFinish post happen even if any panel is null. Only
     * the panel swap is skipped in that case.
     */
    public void showResult() {
        if (listener != null) {
            listener.onDetectFinished();
        }
        if (scanLay != null && resultLay != null && taskLay != null) {
            scanLay.setVisibility(View.GONE);
            taskLay.setVisibility(View.GONE);
            resultLay.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(new EventTipsFinish());
    }

    /**
     * Acts only while the activity is alive and the result panel is visible. It then hides the
     * description, the network name, the button and the ad container together.
     */
    public void hideResultAds() {
        if (!isActivityGone()) {
            if (resultLay != null && resultLay.getVisibility() == View.VISIBLE) {
                if (netNameEndTv != null && resultDesTv != null && buttonTv != null && adContainer != null) {
                    netNameEndTv.setVisibility(View.GONE);
                    resultDesTv.setVisibility(View.GONE);
                    buttonTv.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * With reward tips enabled the container becomes INVISIBLE, which keeps its layout space
     * unlike GONE, and no ad presenter is created. Otherwise the presenter is built once and
     * reused for later banners.
     */
    private void initAd() {
        if (adContainer == null) {
            return;
        }
        if (AppApplication.isRewardTipsEnabled) {
            adContainer.setVisibility(View.INVISIBLE);
            return;
        }
        if (adPresenter == null) {
            adPresenter = new AdPresenter(activity, AdConfig.getDetectPosId(), 1);
        }
        adPresenter.showBanner(adContainer, activity);
    }

    /**
     * Passes this as the listener, so the fetched list comes back through onAdLoaded. It is
     * skipped under the same reward-tips flag that initAd checks.
     */
    private void loadAd() {
        if (AppApplication.isRewardTipsEnabled) {
            return;
        }
        AdModel adModel = new AdModel(this);
        adModel.loadAd(UserManager.getInstance().getUserId(), "8");
    }

    /**
     * Trace: onScanResult sets countdown to 3 and the label to "(3)", then builds a 3000 ms timer
     * ticking every 1000 ms. Each tick writes the current value and then decrements it. onFinish
     * restores the plain label, re-enables the view and clicks it. A call made while a timer runs
     * is ignored.
     */
    private void startButtonCountdown(TextView textView, String name) {
        if (timerRunning) {
            return;
        }
        // Clears any earlier timer first, so only one CountDownTimer exists at a time.
        cancelTimerOut();
        timerRunning = true;
        countDownTimer = new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(name + "(" + countdown + ")");
                countdown--;
            }

            @Override
            public void onFinish() {
                cancelTimerOut();
                textView.setText(name);
                textView.setEnabled(true);
                // performClick routes through onClick, so for reStartTv the repair scan starts by
                // itself when the countdown ends.
                textView.performClick();
            }
        };
        countDownTimer.start();
    }

    /**
     * Runs at the start of a countdown, when it finishes, and on destroy. Resetting timerRunning
     * lets the next countdown begin.
     */
    private void cancelTimerOut() {
        LogUtils.d(tag, "cancelTimerOut");
        timerRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void onDestroy() {
        if (animationIv != null) {
            animationIv.cancelAnimation();
        }
        if (connectionMonitor != null) {
            connectionMonitor.stop();
        }
        // The receiver is unregistered only if registerWifiReceiver created it, which happens
        // inside initViews.
        if (activity != null && wifiReceiver != null) {
            activity.unregisterReceiver(wifiReceiver);
        }
        cancelTimerOut();
    }

    /**
     * 开始扫描时调用
     */
    private void startScan() {
        // Reset first so a reconnect during this scan does not trigger a second detection.
        hasScanResult = false;
        if (scanLay != null && resultLay != null && animationFinishIv != null && taskLay != null) {
            scanLay.setBackgroundResource(R.drawable.bg_shape_main_color);
            scanLay.setVisibility(View.VISIBLE);
            resultLay.setVisibility(View.GONE);
            animationFinishIv.setVisibility(View.GONE);
            reStartTv.setVisibility(View.GONE);
            taskLay.setVisibility(View.VISIBLE);
        }
        showScanAnimation();
        if (items != null) {
            // Cleared in place because the adapter may already hold this same list object.
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        if (recyclerView != null) {
            recyclerView.removeAllViews();
        }
        if (scanTv != null) {
            // State 2 means the previous result was risky, so this run is the repair pass.
            scanTv.setText(scanState == 2 ? "正在进行安全修复请稍后..." : "正在进行网络安全检查");
        }


        // Depends on setSafeData having stored the list. An empty list, a null first entry or a
        // missing database helper ends the scan after only the animation and the cleared list.
        if (safeDataList.isEmpty() || safeDataList.get(0) == null || wifiDbHelper == null) {
            return;
        }
        List<WiFiSafeBean.SafeListBean> safeList = safeDataList.get(0).getList();
        String netName = NetworkUtils4.getSsid(activity);
        // True when wifiDbHelper has a record for the current SSID.
        boolean trusted = wifiDbHelper.hasRecord(netName);
        for (WiFiSafeBean.SafeListBean safeListBean : safeList) {
            // Each item gets a load time of 3 or 4.
            safeListBean.setLoadTime(randomDelay(3, 5));
            // For a recorded network or a repair pass, every failing item is flipped to safe with
            // the "安全" text, so that scan cannot report risk.
            if (trusted || scanState == 2) {
                // 已信任或修复后，全部标记为安全
                if (!safeListBean.isStatus()) {
                    safeListBean.setStatus(true);
                    safeListBean.setStatus_text("安全");
                }
            }
        }
        items.addAll(safeList);
        refreshList();
        // The presenter gets the item list only after detectDelayMs and only if the activity is
        // still alive. On a first detection that is 300 to 999 ms.
        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                if (isActivityGone()) {
                    return;
                }
                if (presenter != null) {
                    presenter.onSafeDataLoaded(safeList);
                }
            }
        }, detectDelayMs);
        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                if (isActivityGone()) {
                    return;
                }
                // After 1 s, loading is switched off only for a recorded SSID and only when reward
                // tips are disabled.
                if (trusted && listener != null && !AppApplication.isRewardTipsEnabled) {
                    listener.onLoadingChanged(false);
                }
            }
        }, 1 * 1000);
    }

    /**
     * 播放检测中动画
     */
    private void showScanAnimation() {
        // Loops the Lottie file with its images taken from the wifi_detect assets folder.
        // onScanResult and onDestroy cancel it.
        if (animationIv != null) {
            animationIv.setVisibility(View.VISIBLE);
            animationIv.loop(true);
            animationIv.setImageAssetsFolder("wifi_detect");
            animationIv.setAnimation("wifi_detect.json");
            animationIv.playAnimation();
        }
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.d(tag, "errCode = " + code + " errMsg = " + msg);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Only the first ad is kept. An empty or null list hides the banner view and leaves
     * mBannerAdInfo unchanged.
     */
    @Override
    public void onAdLoaded(List<BannerAdInfo> adList) {
        if (isActivityGone()) {
            return;
        }
        if (adList == null || adList.isEmpty()) {
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
            return;
        }
        // This same ad is what addBannerAd later inserts at the top of the list.
        mBannerAdInfo = adList.get(0);

        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.setBannerAdInfo(mBannerAdInfo);
            bannerAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mBannerAdInfo is read when the click happens, so a later onAdLoaded changes
                    // which page opens.
                    Intent x5WebView = new Intent(activity, X5WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", mBannerAdInfo.getUrl());
                    bundle.putString("Title", mBannerAdInfo.getTitle());
                    bundle.putString("Task", "H5AD");
                    bundle.putInt("ViewTime", mBannerAdInfo.getViewTime());
                    bundle.putBoolean("HasGot", mBannerAdInfo.isHasGot());
                    bundle.putInt("position", GoldEvent.POSITION_WITH_DRAW);
                    x5WebView.putExtras(bundle);
                    activity.startActivity(x5WebView);
                }
            });
        }
    }

    /**
     * The list is stored even when null, but a scan starts only for a non-null list.
     */
    public void setSafeData(List<WiFiSafeBean.SafeDataBean> safeDataList) {
        this.safeDataList = safeDataList;
        if (safeDataList == null) {
            return;
        }
        startScan();
    }

    /**
     * Starts the scan after 300 ms, and only if the activity is still alive by then.
     */
    public void scheduleStartScan() {
        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                if (isActivityGone()) {
                    return;
                }
                startScan();
            }
        }, 300);
    }

    /**
     * items may hold only these three classes, since MultiTypeAdapter needs a registered binder
     * for each item type.
     */
    private void initAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(WifiDetectBean.class, new WifiDetectItemBinder());
        adapter.register(WiFiSafeBean.SafeListBean.class, new SafeListItemBinder());
        adapter.register(BannerAdInfo.class, new BannerAdItemBinder());
        recyclerView.setAdapter(adapter);
    }

    /**
     * position indexes into items. After addBannerAd has put an ad at 0, every check item sits one
     * place further down.
     */
    public void onItemChanged(int position) {
        if (isActivityGone()) {
            return;
        }
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * A score above 0 takes the risk branch. Example: score 5 sets scanState to 2, turns the panel
     * red and starts the 3-second countdown that clicks reStartTv. A score of 0 or less shows the
     * safe result.
     */
    public void onScanResult(int score) {
        if (isActivityGone()) {
            return;
        }
        hasScanResult = true;
        refreshList();
        if (scanLay != null && scanTv != null) {
            WiFiSafeBean.SafeDataBean safeDataBean = null;
            if (score > 0) {
                scanState = 2;
                // 显示一键优化
                reStartTv.setVisibility(View.VISIBLE);
                animationFinishIv.setVisibility(View.VISIBLE);
                animationFinishIv.setImageResource(R.mipmap.wifi_safe_unsafe);
                if (animationIv != null) {
                    animationIv.cancelAnimation();
                    animationIv.setVisibility(View.GONE);
                }
                scanLay.setBackgroundColor(Color.parseColor("#FF4E3E"));
                scanTv.setText("网络存在风险，建议优化");
                if (reStartTv != null) {
                    countdown = 3;
                    reStartTv.setEnabled(false);
                    String reStartName = "一键优化";
                    reStartTv.setText(reStartName + "(" + countdown + ")");
                    startButtonCountdown(reStartTv, reStartName);
                }
            } else {
                // Reads the old scanState before it is overwritten. After a repair the title comes
                // from entry 2, after a first scan from entry 3, and the default text is used if
                // the list is too short or the title is empty.
                if (scanState == 2) {
                    if (safeDataList.size() > 2) {
                        safeDataBean = safeDataList.get(2);
                    }
                } else {
                    if (safeDataList.size() > 3) {
                        safeDataBean = safeDataList.get(3);
                    }
                }
                scanState = 1;
                reStartTv.setVisibility(View.GONE);
                animationFinishIv.setVisibility(View.GONE);
                scanLay.setBackgroundResource(R.drawable.bg_shape_main_color);
                String title = safeDataBean != null && !TextUtils.isEmpty(safeDataBean.getTitle()) ?
                        safeDataBean.getTitle() : "当前WiFi状态安全";
                scanTv.setText(title);
                resultDesTv.setText(title);
                netNameEndTv.setText(NetworkUtils4.getNetworkName());
                if (buttonTv != null) {
                    buttonTv.setText("重新优化");
                }
                // showResult runs at once. The banner insertion and guide event follow 500 ms
                // later, and only if the activity still exists.
                ThreadUtils.postDelayed(new DelayedTask() {
                    @Override
                    public void run() {
                        if (isActivityGone()) {
                            return;
                        }
                        addBannerAd();
                        if (showGuide) {
                            EventBus.getDefault().post(new GuideEnableEvent("KEY_WIFI_GUIDE_0"));
                        }
                    }
                }, 500);
                showResult();
            }
        }
    }

    /**
     * Only states 1 and 3 change the panels and back icon. Any other value is ignored, as are
     * calls made before initViews.
     */
    @Override
    public void onWifiStateChanged(int state) {
        if (noWifiLay == null || wifiLay == null || backIv == null) {
            return;
        }
        switch (state) {
            case 1:
                noWifiLay.setVisibility(View.GONE);
                wifiLay.setVisibility(View.VISIBLE);
                backIv.setImageResource(R.mipmap.icon_back_white);
                break;
            case 3:
                noWifiLay.setVisibility(View.VISIBLE);
                wifiLay.setVisibility(View.GONE);
                backIv.setImageResource(R.drawable.icon_back_black);
                break;
        }
    }

    /**
     * 当WIFI的状态发生改变的时候，做特殊处理
     */
    public void retryDetectIfWifi() {
        // A pending request is dropped only when the current SSID has no record and a result has
        // already arrived. For example, if requesting is true and hasScanResult is false, nothing
        // new is sent.
        if (requesting) {
            String netName = NetworkUtils4.getSsid(activity);
            if (!wifiDbHelper.hasRecord(netName)) {
                if (hasScanResult) {
                    requesting = false;
                }
            }
        }
        // A new request goes out only when none is pending and Wi-Fi is connected.
        if (!requesting && NetworkUtils4.isWifiConnected(activity)) {
            requesting = true;
            if (presenter != null) {
                presenter.requestWifiDetect();
            }
        }
    }

    /**
     * Inserts at index 0 and notifies only that insertion, then scrolls up. It is skipped under
     * reward tips or when no ad has loaded yet.
     */
    private void addBannerAd() {
        if (AppApplication.isRewardTipsEnabled) {
            return;
        }
        if (mBannerAdInfo != null) {
            items.add(0, mBannerAdInfo);
            if (adapter != null) {
                adapter.setItems(items);
                adapter.notifyItemInserted(0);
            }
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Rebinds the whole list and scrolls to the top, and is used after startScan fills the items
     * and in onScanResult.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Checked by every delayed task and by the async callbacks before they touch views.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 注册WiFi变化监听
     */
    private void registerWifiReceiver() {
        //定义接受者对象
        wifiReceiver = new WifiChangeReceiver();
        //定义一个意图过滤对象，并设定网络状态监听意图
        IntentFilter intentFilter = new IntentFilter();
        // Listens only for network state changes. The registration lasts until onDestroy
        // unregisters it.
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        //注册接受者
        activity.registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * 网络状态监听
     */
    public class WifiChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions and null input are ignored.
            if (context == null || intent == null || !WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                return;
            }
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            LogUtils.d(tag, "--网络状态--" + info.toString());
            // A disconnect swaps in the no-Wi-Fi panel and the black back icon.
            if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                //wifi没连接上
                LogUtils.d(tag, "wifi没连接上,已断开");
                noWifiLay.setVisibility(View.VISIBLE);
                backIv.setImageResource(R.drawable.icon_back_black);
                wifiLay.setVisibility(View.GONE);
            } else if (NetworkInfo.State.CONNECTED == info.getState()) {
                String netName = NetworkUtils4.getSsid(context);
                LogUtils.d(tag, netName + "：wifi连接上了");
                noWifiLay.setVisibility(View.GONE);
                backIv.setImageResource(R.mipmap.icon_back_white);
                wifiLay.setVisibility(View.VISIBLE);

                // Before init the helper is null, so the re-detection check is skipped.
                if (wifiDbHelper == null) {
                    return;
                }
                // 不在安全列表中则重新检测
                if (!wifiDbHelper.hasRecord(NetworkUtils4.getSsid(context))) {
                    // Only a reconnect to a network without a record, after a scan has finished,
                    // asks for a new detection. A reconnect in the middle of a scan changes only
                    // the panels.
                    if (hasScanResult) {
                        onWifiChanged();
                    }
                }
            } else if (NetworkInfo.State.CONNECTING == info.getState()) {
                //wifi正在连接
                String connectNetName = NetworkUtils4.getConnectionInfo(context).getSSID();
                LogUtils.d(tag, connectNetName + "-->wifi正在连接");
            }
        }
    }

    /**
     * 当WIFI的状态发生改变的时候，做特殊处理
     */
    private void onWifiChanged() {
        if (isActivityGone()) {
            return;
        }
        // Clearing the flag first makes retryDetectIfWifi send a new request whenever Wi-Fi is
        // connected, even if one was pending.
        requesting = false;
        retryDetectIfWifi();
    }
}
