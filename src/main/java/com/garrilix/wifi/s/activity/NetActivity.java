/*
 * Runs a four-row network check screen. The rows are connection, signal, reachability and server,
 * and each starts as a "diagnosing" placeholder in a RecyclerView that its own delayed task later
 * fills in. restartDetection resets the shared items list, starts a spinning icon and posts the
 * four tasks with random delays. Each update method writes into its fixed list position, notifies
 * the adapter for that position and calls finishDetectionIfComplete. Once every row is marked
 * ended, that method shows the finish ad and posts EventTipsFinish. Banner data arrives through
 * onBannersLoaded, and EventBus events either stop the spinner and reveal the restart button or
 * restart the whole check.
 */
package com.garrilix.wifi.s.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.glide.GlideImageLoader;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.BannerBean;
import com.garrilix.wifi.bean.CloseFullScreenVideoEvent;
import com.garrilix.wifi.bean.EventTipsFinish;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.bean.TaskContinueEvent;
import com.garrilix.wifi.bean.WifiNetBean;
import com.garrilix.wifi.dialog.fragment.PopupDialogFragment;
import com.garrilix.wifi.listener.BannerLoadListener;
import com.garrilix.wifi.luckly.model.LuckyModel;
import com.garrilix.wifi.main.activity.DispatchActivity;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.msdk.presenter.AdDisplayer;
import com.garrilix.wifi.s.view.WifiNetViewBinder;
import com.garrilix.wifi.utils.NetworkUtils;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.NetworkUtils3;
import com.garrilix.wifi.utils.NetworkUtils4;
import com.garrilix.wifi.utils.UrlUtils;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.utils.EventTracker;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.orhanobut.hawk.Hawk;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络诊断界面
 */
public class NetActivity extends BaseFragmentActivity implements View.OnClickListener, BannerLoadListener, OnBannerListener {

    public TextView restartTextView;
    public RecyclerView recyclerView;
    /**
     * Created lazily by startRotateAnimation and set back to null by stopRotateAnimation, so a
     * null value means no spinner exists and the next start builds a fresh one.
     */
    public ObjectAnimator rotateAnimator;
    public ImageView animationImageView;
    public Banner banner;

    public MultiTypeAdapter adapter;

    public PopupDialogFragment loadingDialog;

    // 随机延时值
    public int connectionDelay, signalDelay, networkDelay, serverDelay;
    /**
     * Null until onBannersLoaded. loadBanners replaces it with only the entries that have a photo,
     * so its indices line up with bannerImages and with the positions OnBannerClick receives.
     */
    public List<BannerBean> banners;

    /**
     * Parallel to icons: index i gives the title and icon of the row at position i in items. The
     * update methods rely on positions 0 to 3 being connection, signal, reachability and server in
     * that order.
     */
    public String[] titles = new String[]{
            "网络设置",
            "网络信号强度",
            "网络连通性",
            "服务器通讯"
    };
    public int[] icons = new int[]{
            R.mipmap.wlzd_icon_set,
            R.mipmap.wlzd_icon_signal,
            R.mipmap.wlzd_icon_inter,
            R.mipmap.wlzd_icon_server
    };

    // 确保不为null，初始化为空列表
    public List<Object> items = new ArrayList<>();
    /**
     * Image URLs handed to the banner, rebuilt by loadBanners in the same order as the filtered
     * banners list.
     */
    public List<String> bannerImages = new ArrayList<>();

    @Override
    public void initStatusBar() {
        // 状态栏与导航栏样式
        ImmersionBar.with(this)
                .fullScreen(false)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .navigationBarColor("#ffffff")
                .statusBarColor("#ffffff")
                .init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wifi_net);
        initViews();

        EventTracker.getInstance()
                .onEvent(this, "count_into_net_zd");
    }

    @Override
    public void OnBannerClick(int position) {
        // Returns early when clicks arrive before banners are loaded or carry a position outside
        // the current list.
        if (banners == null || position < 0 || position >= banners.size()) {
            return;
        }
        LogUtils.debug("OnBannerClick", "position = " + position);
        if (isDestroyed() || isFinishing()) {
            return;
        }
        BannerBean bannerBean = banners.get(position);
        String jumpUrl = bannerBean.getUrl();
        // Dispatch-style URLs go through DispatchActivity; every other URL opens in
        // X5WebViewActivity with the Url, Title and Task extras.
        if (UrlUtils.isDispatchUrl(jumpUrl)) {
            DispatchActivity.startDispatch(this, UrlUtils.parseDispatchUrl(jumpUrl), "");
        } else {
            Intent intent = new Intent(this, X5WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Url", jumpUrl);
            bundle.putString("Title", "");
            bundle.putString("Task", "H5");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public final void initViews() {
        RelativeLayout topLay = findViewById(R.id.topLay);
        ImageView backImageView = findViewById(R.id.back_iv);
        animationImageView = findViewById(R.id.animationIv);
        recyclerView = findViewById(R.id.recyclerView);
        banner = findViewById(R.id.banner);
        restartTextView = findViewById(R.id.reStartTv);

        backImageView.setOnClickListener(this);
        restartTextView.setOnClickListener(this);

        // setupRecyclerView must run before restartDetection, which hands items to the adapter.
        // The four delays must also be drawn before restartDetection posts the tasks that use
        // them.
        recyclerView.setLayoutManager(new XLinearLayoutManager(this));
        setupRecyclerView();

        // Each delay lies in 1000 to 1799 ms, so the four rows finish in a random order.
        connectionDelay = randomInt(1000, 1800);
        signalDelay = randomInt(1000, 1800);
        networkDelay = randomInt(1000, 1800);
        serverDelay = randomInt(1000, 1800);

        restartDetection();
        // The request is skipped entirely when ads are disabled. The activity passed in implements
        // BannerLoadListener, whose callbacks are onBannersLoaded and onBannerLoadFailed.
        if (!AppApplication.adDisabled) {
            new LuckyModel(NetActivity.this).requestBanners(UserManager.getInstance().getUserId(), "10");
        }

    }

    public final void setupRecyclerView() {
        // WifiNetViewBinder is the only binder registered, so the adapter can show only
        // WifiNetBean items.
        adapter = new MultiTypeAdapter();
        adapter.register(WifiNetBean.class, new WifiNetViewBinder());
        recyclerView.setAdapter(adapter);
    }

    public final void restartDetection() {
        // Also called by the restart button and by TaskContinueEvent, so it brings the screen back
        // to the starting state: spinner on, restart button hidden, all four rows back to
        // placeholders.
        startRotateAnimation();

        if (recyclerView != null) {
            // Removing child views before setItems drops the old rows so the placeholder rows are
            // bound fresh.
            recyclerView.removeAllViews();
        }

        if (banner != null && !AppApplication.adDisabled) {
            banner.setVisibility(android.view.View.VISIBLE);
        }
        if (restartTextView != null) {
            restartTextView.setVisibility(android.view.View.GONE);
        }

        resetItems();

        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

        // The four tasks run independently, and each checks at run time that its position exists
        // in items. Whichever finishes last triggers the completion step.
        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                // 网络连接状态
                updateConnectionItem();
            }
        }, connectionDelay);
        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                // 信号强度是否正常
                updateSignalItem();
            }
        }, signalDelay);
        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                // 网络是否可以正常连通
                updateNetworkItem();
            }
        }, networkDelay);
        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                // 服务器是否可以正常
                updateServerItem();
            }
        }, serverDelay);
    }

    /**
     * Rebuilds the list in place rather than replacing it, so the adapter and the update methods
     * keep working on the same list object. Every row restarts with the placeholder text.
     */
    public final void resetItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.add(new WifiNetBean(titles[0], "正在诊断...", icons[0]));
        items.add(new WifiNetBean(titles[1], "正在诊断...", icons[1]));
        items.add(new WifiNetBean(titles[2], "正在诊断...", icons[2]));
        items.add(new WifiNetBean(titles[3], "正在诊断...", icons[3]));
    }

    public final int randomInt(int min, int max) {
        // Math.random() is in [0, 1), so the result lies in min to max - 1. For 1000 and 1800, a
        // draw of 0.5 gives 1000 + 400 = 1400.
        return min + (int) (Math.random() * (max - min));
    }

    public final void startRotateAnimation() {
        if (rotateAnimator == null && animationImageView != null) {
            // Rotates from 0 to -360 degrees every 2000 ms with a linear interpolator and repeats
            // without end, giving a steady counter-clockwise spin until stopped.
            rotateAnimator = ObjectAnimator.ofFloat(animationImageView, "rotation", 0f, -360f);
            rotateAnimator.setDuration(2000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        }
        // When the animator already exists it is simply restarted with its existing settings.
        rotateAnimator.start();
    }

    public final void stopRotateAnimation() {
        if (rotateAnimator != null) {
            // Duration and repeat count are zeroed before cancel. Nulling the field afterwards
            // makes the next startRotateAnimation build a new animator.
            rotateAnimator.setDuration(0);
            rotateAnimator.setRepeatCount(0);
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (animationImageView != null) {
            animationImageView.clearAnimation();
            // Replaces the spinning image with the static icon once rotation stops.
            animationImageView.setImageResource(R.mipmap.wlzd_icon_zhuan);
        }
    }

    /**
     * 检测是否都已完成
     */
    public final void finishDetectionIfComplete() {
        // A null or empty list counts as complete. Otherwise a single WifiNetBean that is not
        // ended stops the method, and entries of other types are ignored.
        boolean allEnd = true;
        if (items == null || items.isEmpty()) {
            allEnd = true;
        } else {
            for (Object item : items) {
                if (item instanceof WifiNetBean) {
                    if (!((WifiNetBean) item).isEnd()) {
                        allEnd = false;
                        break;
                    }
                }
            }
        }
        if (!allEnd) {
            return;
        }
        // The banner is shown again only when loaded banner data exists.
        if (banner != null && banners != null && !banners.isEmpty()) {
            banner.setVisibility(android.view.View.VISIBLE);
        }
        // 加载完成广告
        if (!isDestroyed() && !isFinishing()) {
            // The ad is skipped if the activity is going away, but EventTipsFinish is still
            // posted.
            loadFinishAd();
        }
        EventBus.getDefault().post(new EventTipsFinish());
    }

    /**
     * 完成广告
     */
    public final void loadFinishAd() {
        AdDisplayer.getInstance(this).showAd(this);
    }

    @Override
    public void onBannersLoaded(List<BannerBean> list) {
        // Stores the raw list; loadBanners then filters it and starts the carousel.
        this.banners = list;
        loadBanners();
    }

    /**
     * A failed load leaves banners null, so loadBanners and OnBannerClick do nothing.
     */
    @Override
    public void onBannerLoadFailed(int code, String msg) {

    }

    /**
     * 1，网络连接状态
     *
     */
    public final void updateConnectionItem() {
        // The network type is read once to choose the branch, and the SSID is read up front even
        // when not on Wi-Fi.
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        String wifiSSID = NetworkUtils4.getWifiSsid();

        // Position 0 is the connection row; the guard makes the task do nothing if the list lacks
        // that row.
        if (items != null && items.size() > 0 && items.get(0) instanceof WifiNetBean) {
            WifiNetBean item = ((WifiNetBean) items.get(0));
            if (type == NetworkUtils.NetworkType.NETWORK_NO) {
                item.setItemText("连接网络失败");
                item.setItemStatus("连接异常");
            } else {
                if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    if (!TextUtils.isEmpty(wifiSSID)) {
                        item.setItemText("已连接" + wifiSSID);
                    } else {
                        item.setItemText("已连接WiFi网络");
                    }
                } else {
                    // On a non-Wi-Fi connection, the SIM operator code is matched against three
                    // groups of codes to pick a carrier name. An unmatched or empty code leaves
                    // operatorType empty, giving text such as 已连接4G.
                    String operator =
                            NetworkUtils3.getSimOperator(this);
                    LogUtils.info("SpeedManager", "netType = " + operator);
                    String operatorType = "";
                    if ("46000".equals(operator) || "46002".equals(operator)
                            || "46007".equals(operator) || "46004".equals(operator)) {
                        //中国移动
                        operatorType = "中国移动";
                    } else if ("46001".equals(operator) || "46006".equals(operator)
                            || "46009".equals(operator)) {
                        //中国联通
                        operatorType = "中国联通";
                    } else if ("46003".equals(operator) || "46011".equals(operator)
                            || "46005".equals(operator)) {
                        //中国电信
                        operatorType = "中国电信";
                    }
                    // The type is read again for each comparison rather than reusing type, so a
                    // change between reads can fall through to the generic 网络 text.
                    if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_5G) {
                        item.setItemText("已连接" + operatorType + "5G");
                    } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_4G) {
                        item.setItemText("已连接" + operatorType + "4G");
                    } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_3G) {
                        item.setItemText("已连接" + operatorType + "3G");
                    } else {
                        item.setItemText("已连接" + operatorType + "网络");
                    }
                }
                item.setItemStatus("连接正常");
            }
            // finishDetectionIfComplete counts the ended flag, so every branch sets it before the
            // completion check.
            item.setEnd(true);

            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
            finishDetectionIfComplete();
        }
    }

    /**
     * 2，网络信号强度
     *
     */
    public final void updateSignalItem() {
        // Three outcomes. No network ends the row at once. Wi-Fi ends it at once using the text
        // from getWifiSignalStrength. Any other network waits for a telephony callback before
        // ending it.
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        String wifiStrength =
                NetworkUtils4.getWifiSignalStrength(this);

        if (items != null && items.size() > 1 && items.get(1) instanceof WifiNetBean) {
            final WifiNetBean item = ((WifiNetBean) items.get(1));
            if (type == NetworkUtils.NetworkType.NETWORK_NO) {
                item.setItemText("连接网络失败");
                item.setItemStatus("信号异常");
                item.setEnd(true);
                if (adapter != null) {
                    adapter.notifyItemChanged(1);
                }
                finishDetectionIfComplete();
            } else {
                if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    // The Wi-Fi helper reports failure through this exact string, which is still
                    // shown as the row text, with an error status.
                    if (TextUtils.equals("获取信号强度失败", wifiStrength)) {
                        item.setItemStatus("信号异常");
                    } else {
                        item.setItemStatus("信号正常");
                    }
                    item.setItemText(wifiStrength);
                    item.setEnd(true);
                    if (adapter != null) {
                        adapter.notifyItemChanged(1);
                    }
                    finishDetectionIfComplete();
                } else {
                    // On cellular, the fallback codes 1 and 2 (no reading) show 信号异常.
                    detectSignalStrength(this, new SignalCallback() {
                        @Override
                        public void onResult(int strength) {
                            // The signal row, and so the whole check, stays unfinished until the
                            // telephony listener reports. The value is either a dBm reading or a
                            // fallback code, and formatting is left to formatSignalStrength.
                            item.setItemText(NetworkUtils4.formatSignalStrength(strength));
                            item.setItemStatus(strength == 1 || strength == 2 ? "信号异常" : "信号正常");
                            item.setEnd(true);
                            if (adapter != null) {
                                adapter.notifyItemChanged(1);
                            }
                            finishDetectionIfComplete();
                        }
                    });
                }
            }
        }
    }

    /**
     * 回调接口
     */
    public interface SignalCallback {
        /**
         * Receives either the strongest dBm reading or a fallback code. Code 1 means no reading or
         * no telephony service, and code 2 means location permission is missing or reading cell
         * info threw.
         */
        void onResult(int strength);
    }

    /**
     * 静态内部类监听信号强度
     */
    public static class SignalStrengthListener extends android.telephony.PhoneStateListener {
        /**
         * Set by init, which must be called before startListening, since both startListening and
         * the signal callback use these fields.
         */
        public SignalCallback callback;
        public Context context;

        public android.telephony.TelephonyManager telephonyManager;

        public void init(@NonNull Context context, @NonNull SignalCallback callback) {
            this.context = context;
            this.callback = callback;
            this.telephonyManager = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }

        /**
         * Without a telephony service, code 1 is reported at once and no listening starts.
         */
        public void startListening() {
            if (telephonyManager == null) {
                callback.onResult(1);
                return;
            }
            telephonyManager.listen(this, android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS); // 监听信号强度变化
        }

        public void stopListening() {
            if (telephonyManager != null) {
                telephonyManager.listen(this, android.telephony.PhoneStateListener.LISTEN_NONE); // 停止监听
            }
        }

        /**
         * Each signal change reads every visible cell and reports one value through callback. On
         * API 23 and above, a missing ACCESS_COARSE_LOCATION reports code 2 without reading cells.
         */
        @Override
        public void onSignalStrengthsChanged(android.telephony.SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            // 检查权限
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    // 权限未授予，返回默认值
                    callback.onResult(2);
                    return;
                }
            }

            List<android.telephony.CellInfo> cellInfoList;
            try {
                cellInfoList = telephonyManager.getAllCellInfo();
            } catch (SecurityException e) {
                callback.onResult(2);
                return;
            }
            List<Integer> signalStrengths = new ArrayList<>();

            if (cellInfoList != null) {
                for (android.telephony.CellInfo info : cellInfoList) {
                    try {
                        // Cell types outside the four checked keep the default 1, and
                        // Integer.MAX_VALUE is the platform's unavailable value. Both are dropped,
                        // and any exception for one cell skips only that cell.
                        int strength = 1; // 默认值

                        if (info instanceof android.telephony.CellInfoGsm) {
                            strength = ((android.telephony.CellInfoGsm) info)
                                    .getCellSignalStrength().getDbm();
                        } else if (info instanceof android.telephony.CellInfoCdma) {
                            strength = ((android.telephony.CellInfoCdma) info)
                                    .getCellSignalStrength().getDbm();
                        } else if (info instanceof android.telephony.CellInfoWcdma) {
                            strength = ((android.telephony.CellInfoWcdma) info)
                                    .getCellSignalStrength().getDbm();
                        } else if (info instanceof android.telephony.CellInfoLte) {
                            strength = ((android.telephony.CellInfoLte) info)
                                    .getCellSignalStrength().getDbm();
                        }

                        if (strength != 1 && strength != Integer.MAX_VALUE) {
                            signalStrengths.add(strength);
                        }
                    } catch (Exception e) {
                        // 捕获可能的异常，继续处理其他信息
                    }
                }
            }

            // Sorting ascending puts the largest dBm, the strongest signal, last. For readings
            // -105, -90 and -98 the sorted list is -105, -98, -90, and -90 is reported.
            Collections.sort(signalStrengths);
            // With no readings the code falls back to result 1.
            if (signalStrengths.size() > 0) {
                callback.onResult(signalStrengths.get(signalStrengths.size() - 1));
            } else {
                callback.onResult(1);
            }
        }
    }

    /**
     * Wraps the caller's callback so the listener unregisters itself on its first result, and
     * later signal changes never report again. Each call builds its own listener.
     */
    public void detectSignalStrength(@NonNull Context context, @NonNull SignalCallback callback) {
        android.telephony.TelephonyManager telephonyManager =
                (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service is reported with code 1 before any listener is built.
        if (telephonyManager == null) {
            callback.onResult(1);
            return;
        }
        // 收到第一次结果后停止监听
        final SignalStrengthListener listener = new SignalStrengthListener();
        listener.init(context, new SignalCallback() {
            @Override
            public void onResult(int strength) {
                listener.stopListening(); // 停止监听
                callback.onResult(strength);
            }
        });
        listener.startListening(); // 启动监听
    }

    /**
     * 3，网络连通性
     *
     */
    public final void updateNetworkItem() {
        // Position 2 is the reachability row. No network ends it at once with an error. Otherwise
        // a second 1000 ms delay runs, after which the row shows a randomly drawn latency figure
        // with status 网络正常.
        if (items != null && items.size() > 2 && items.get(2) instanceof WifiNetBean) {
            final WifiNetBean item = ((WifiNetBean) items.get(2));
            if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {
                item.setItemText("连接网络失败");
                item.setItemStatus("网络异常");
                item.setEnd(true);
                if (adapter != null) {
                    adapter.notifyItemChanged(2);
                }
                finishDetectionIfComplete();
            } else {
                // 网络判断是否可以连通
                ThreadUtils.postDelayed(new DelayedTask() {
                    @Override
                    public void run() {
                        // (int)(Math.random() * 60) + 60 gives 60 to 119; a draw of 0.25 gives 15
                        // + 60 = 75.
                        item.setItemText("网络延迟" + ((int) (Math.random() * 60) + 60));
                        item.setItemStatus("网络正常");
                        item.setEnd(true);
                        if (adapter != null) {
                            adapter.notifyItemChanged(2);
                        }
                        finishDetectionIfComplete();
                    }
                }, 1000);
            }
        }
    }

    /**
     * 4，服务器通讯
     *
     */
    public final void updateServerItem() {
        // Same shape as updateNetworkItem, for the server row at position 3, with the same extra
        // 1000 ms delay.
        if (items != null && items.size() > 3 && items.get(3) instanceof WifiNetBean) {
            final WifiNetBean item = ((WifiNetBean) items.get(3));
            if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {
                item.setItemText("连接网络失败");
                item.setItemStatus("服务器异常");
                item.setEnd(true);
                if (adapter != null) {
                    adapter.notifyItemChanged(3);
                }
                finishDetectionIfComplete();
            } else {
                // 服务器判断是否可以连接正常
                ThreadUtils.postDelayed(new DelayedTask() {
                    @Override
                    public void run() {
                        // The figure lies in 80 to 149; a draw of 0.5 gives 35 + 80 = 115.
                        item.setItemText("网络延迟" + ((int) (Math.random() * 70) + 80));
                        item.setItemStatus("服务器正常");
                        item.setEnd(true);
                        if (adapter != null) {
                            adapter.notifyItemChanged(3);
                        }
                        finishDetectionIfComplete();
                    }
                }, 1000);
            }
        }
    }

    public final void loadBanners() {
        // Does nothing when ads are off, before banners load, or when the list is empty.
        if (AppApplication.adDisabled) {
            return;
        }
        if (banner == null || bannerImages == null || banners == null || banners.isEmpty()) {
            return;
        }
        // Entries with an empty photo are dropped from both lists together. For three banners
        // where the second has no photo, bannerImages gets two URLs and banners becomes the first
        // and third, so a click on position 1 opens the third banner.
        bannerImages.clear();
        List<BannerBean> shownBanners = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            String imageUrl = banners.get(i).getPhoto();
            if (!TextUtils.isEmpty(imageUrl)) {
                bannerImages.add(imageUrl);
                shownBanners.add(banners.get(i));
            }
        }
        banners = shownBanners;
        // Images rotate every 3000 ms, and clicks come back to OnBannerClick.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerImages);
        banner.setDelayTime(3000);
        banner.setOnBannerListener(this);
        banner.start();
    }

    @Override
    public void onBackPressed() {
        // Hawk returns 1 when the flag is unset. Any other stored value opens HomeActivity with a
        // fade before this screen finishes.
        int isMainActivity =
                Hawk.get("KEY_TO_MAIN_ACTIVITY", Integer.valueOf(1));
        if (isMainActivity != 1) {
            startActivity(new Intent(this, HomeActivity.class));
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
        finish();
    }

    @Override
    public void onClick(android.view.View v) {
        // The back icon calls finish directly, skipping the HomeActivity check in onBackPressed.
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.reStartTv) {
            restartDetection();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscription made in onCreate and stops the spinner so the infinitely
        // repeating animator does not keep running.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopRotateAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(CloseFullScreenVideoEvent event) {
        if (event != null) {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
            }
            stopRotateAnimation();
            if (restartTextView != null) {
                restartTextView.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TaskContinueEvent event) {
        if (event != null) {
            // Only an event for the Wi-Fi detect position with type 5000 restarts the check; all
            // other events are ignored.
            if (event.getPosition() == GoldEvent.POSITION_WIFI_DETECT &&
                    event.getType() == 5000) {
                if (loadingDialog != null) {
                    loadingDialog.dismissAllowingStateLoss();
                }
                restartDetection();
            }
        }
    }
}
