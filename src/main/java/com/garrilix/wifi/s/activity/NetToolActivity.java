/*
 * Runs a network diagnosis screen that fills in five result rows one by one and then shows a
 * banner carousel and loads a feed ad. restartDetection builds five pending rows in the shared
 * items list and posts delayed tasks that call updateItem0Connection through updateItem4Latency.
 * Each of those marks its row ended, refreshes that adapter position and calls notifyFinishIfDone,
 * which acts only once every row has ended. Banner data arrives through onBannerData, and bus
 * events either restart the run or switch the screen to its restart button.
 */
package com.garrilix.wifi.s.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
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
import com.garrilix.wifi.s.view.NetItemViewBinder;
import com.garrilix.wifi.utils.NetworkUtils;
import com.garrilix.wifi.utils.UrlUtils;
import com.garrilix.wifi.utils.NetworkUtils3;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.NetworkUtils4;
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
 * 网络诊断页面：延时依次检测五项网络状态并刷新列表，全部结束后展示 banner
 */
public class NetToolActivity extends BaseFragmentActivity implements View.OnClickListener, BannerLoadListener, OnBannerListener {

    /**
     * Status line above the list; updateItem0Connection sets it to a no-network, WiFi-diagnosing
     * or unchanged text depending on the connection type.
     */
    public TextView netTipsView;
    public TextView netNameView;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * Row titles; index i here pairs with itemIcons[i] and with the list position that the
     * matching updateItemN method reads, so the order of all three must stay in step.
     */
    public String[] itemTitles = {"网络设置", "信号强度", "DNS", "网络连通性", "服务器通讯"};
    public int[] itemIcons = {
            R.mipmap.wlzd_icon_set,
            R.mipmap.wlzd_icon_signal,
            R.mipmap.wlzd_icon_inter,
            R.mipmap.wlzd_icon_server,
            R.mipmap.wlzd_icon_server
    };

    /**
     * Backing list handed to the adapter; positions 0 to 4 are fixed by initItems, and each update
     * method skips its work if the list is too short or the slot holds something other than a
     * WifiNetBean.
     */
    public List<Object> items = new ArrayList<>();
    public RelativeLayout topLayout;
    public TextView reStartView;

    public PopupDialogFragment dialogFragment;

    public Banner bannerView;
    public List<String> bannerImages = new ArrayList<>();
    /**
     * Banner entries from onBannerData; initBanner replaces this with the subset that has a photo,
     * so OnBannerClick indexes the same order as the slides.
     */
    public List<BannerBean> bannerList;

    /**
     * Start delays in milliseconds for the row updates, drawn once in initViews and reused on
     * every restart; items 1 and 2 both start after thirdDelay.
     */
    public int firstDelay;
    public int thirdDelay;
    public int fourthDelay;
    public int fifthDelay;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist so TaskContinueEvent and CloseFullScreenVideoEvent can
        // arrive for the whole life of the screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Keeps the screen on while the delayed row updates are still pending.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_wifi_net_tool);
        initViews();
        // 【统计】网络诊断页面曝光
        EventTracker.getInstance().trackEvent(this, "count_into_net_zd");
    }

    /**
     * Binds views and click handlers, then sets the layout manager and adapter before
     * restartDetection, because restartDetection hands items to the adapter and would skip that
     * step if the adapter were still null.
     */
    public final void initViews() {
        topLayout = findViewById(R.id.topLay);
        ImageView backIv = findViewById(R.id.back_iv);
        LottieAnimationView animationView = findViewById(R.id.animationIv);
        recyclerView = findViewById(R.id.recyclerView);
        bannerView = findViewById(R.id.banner);
        reStartView = findViewById(R.id.reStartTv);
        netTipsView = findViewById(R.id.net_tips);
        netNameView = findViewById(R.id.net_name);

        backIv.setOnClickListener(this);
        reStartView.setOnClickListener(this);

        recyclerView.setLayoutManager(new XLinearLayoutManager(this));
        initAdapter();

        // randomInt(1500, 2200) gives 1500 to 2199; for example Math.random() = 0.5 yields 1500 +
        // (int)(0.5 * 700) = 1850 ms.
        firstDelay = randomInt(1500, 2200);
        thirdDelay = randomInt(1500, 2200);
        fourthDelay = randomInt(1500, 2200);
        fifthDelay = randomInt(1500, 2200);

        restartDetection();

        // The LuckyModel request is made only when the reward-tips flag is off, the same flag that
        // keeps the banner hidden.
        if (!AppApplication.isRewardTipsEnabled) {
            LuckyModel luckyModel = new LuckyModel(this);
            luckyModel.load(UserManager.getInstance().getUserId(), "10");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.reStartTv) {

            restartDetection();
        }
    }

    /**
     * 项3回调：更新网络延迟
     */
    public final void updateItem3Latency() {
        // Runs after fourthDelay; with no network it fails at once, otherwise the row ends one
        // further second later with a random value from 60 to 119, e.g. Math.random() = 0.25 gives
        // (int)15 + 60 = 75.
        if (items == null || items.size() <= 3) return;
        Object o3 = items.get(3);
        if (!(o3 instanceof WifiNetBean)) return;
        WifiNetBean item3 = (WifiNetBean) o3;
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
            item3.setItemText("连接网络失败");
            item3.setItemStatus("异常");
            item3.setEnd(true);
            if (adapter != null) {
                adapter.notifyItemChanged(3);
            }
            notifyFinishIfDone();
        } else {
            // The task keeps the row object fetched here, so it updates that bean even if
            // initItems has replaced the list contents in the meantime.
            ThreadUtils.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    item3.setItemText("网络延迟" + ((int) (Math.random() * 60) + 60));
                    item3.setItemStatus("正常");
                    item3.setEnd(true);
                    if (adapter != null) {
                        adapter.notifyItemChanged(3);
                    }
                    notifyFinishIfDone();
                }
            }, 1000);
        }
    }

    /**
     * 项0回调：更新网络连接状态
     */
    public final void updateItem0Connection() {
        // Network type and SSID are read before the size check, so they are fetched even when the
        // method then returns early.
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        String ssid = NetworkUtils4.getSsid();
        if (items == null || items.size() <= 0) return;
        Object o0 = items.get(0);
        if (!(o0 instanceof WifiNetBean)) return;
        WifiNetBean item0 = (WifiNetBean) o0;
        if (type == NetworkUtils.NetworkType.NETWORK_NO) {
            item0.setItemText("连接网络失败");
            item0.setItemStatus("连接异常");
            netTipsView.setText("网络不可用");
        } else if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
            // With an empty SSID the row gets a generic WiFi label and netNameView keeps its
            // previous text.
            if (TextUtils.isEmpty(ssid)) {
                item0.setItemText("已连接WiFi网络");
            } else {
                item0.setItemText("已连接" + ssid);
                netNameView.setText(ssid + "");
            }
            netTipsView.setText("正在诊断当前WiFi");
            item0.setItemStatus("连接正常");
        } else {
            String netOperator = "";
            // The operator code is matched against three fixed sets of codes to choose a carrier
            // label; an unmatched code leaves the label empty, so the row reads only the
            // generation, e.g. the prefix followed by "5G".
            String netType = NetworkUtils3.getOperatorCode(this);
            LogUtils.log("SpeedManager", "netType = " + netType);
            if ("46000".equals(netType) || "46002".equals(netType) || "46007".equals(netType) || "46004".equals(netType)) {
                netOperator = "中国移动";
            } else if ("46001".equals(netType) || "46006".equals(netType) || "46009".equals(netType)) {
                netOperator = "中国联通";
            } else if ("46003".equals(netType) || "46011".equals(netType) || "46005".equals(netType)) {
                netOperator = "中国电信";
            }

            // Each branch calls getNetworkType again instead of reusing type; netNameView is set
            // only for 5G, 4G and 3G, and other mobile types change only the row text.
            if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_5G) {
                item0.setItemText("已连接" + netOperator + "5G");
                netNameView.setText(netOperator + "5G");
            } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_4G) {
                item0.setItemText("已连接" + netOperator + "4G");
                netNameView.setText(netOperator + "4G");
            } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_3G) {
                item0.setItemText("已连接" + netOperator + "3G");
                netNameView.setText(netOperator + "3G");
            } else {
                item0.setItemText("已连接" + netOperator + "网络");
            }
            item0.setItemStatus("连接正常");
        }
        // Every path that gets past the early returns ends the row and calls notifyFinishIfDone,
        // so row 0 finishes without any added delay.
        item0.setEnd(true);
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }
        notifyFinishIfDone();
    }

    /**
     * 项2回调：更新DNS延迟
     */
    public final void updateItem2Latency() {
        // Same flow as row 3: immediate failure when offline, otherwise a value from 60 to 119 one
        // second later; this row starts at thirdDelay, together with row 1.
        if (items == null || items.size() <= 2) return;
        Object o2 = items.get(2);
        if (!(o2 instanceof WifiNetBean)) return;
        WifiNetBean item2 = (WifiNetBean) o2;
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
            item2.setItemText("连接网络失败");
            item2.setItemStatus("异常");
            item2.setEnd(true);
            if (adapter != null) {
                adapter.notifyItemChanged(2);
            }
            notifyFinishIfDone();
        } else {
            ThreadUtils.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    item2.setItemText("网络延迟" + ((int) (Math.random() * 60) + 60));
                    item2.setItemStatus("正常");
                    item2.setEnd(true);
                    if (adapter != null) {
                        adapter.notifyItemChanged(2);
                    }
                    notifyFinishIfDone();
                }
            }, 1000);
        }
    }

    /**
     * 项4回调：更新服务器延迟
     */
    public final void updateItem4Latency() {
        // Like rows 2 and 3 but the random value ranges from 80 to 149, e.g. Math.random() = 0.5
        // gives (int)35 + 80 = 115.
        if (items == null || items.size() <= 4) return;
        Object o4 = items.get(4);
        if (!(o4 instanceof WifiNetBean)) return;
        WifiNetBean item4 = (WifiNetBean) o4;
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
            item4.setItemText("连接网络失败");
            item4.setItemStatus("异常");
            item4.setEnd(true);
            if (adapter != null) {
                adapter.notifyItemChanged(4);
            }
            notifyFinishIfDone();
        } else {
            ThreadUtils.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    item4.setItemText("网络延迟" + ((int) (Math.random() * 70) + 80));
                    item4.setItemStatus("正常");
                    item4.setEnd(true);
                    if (adapter != null) {
                        adapter.notifyItemChanged(4);
                    }
                    notifyFinishIfDone();
                }
            }, 1000);
        }
    }

    /**
     * 所有检测项完成后显示 banner、加载广告并发送 EventTipsFinish
     */
    public final void notifyFinishIfDone() {
        // Rows that are not WifiNetBean are ignored, and a null or empty list counts as done, so
        // the banner, ad and finish event would follow at once in that case.
        boolean allDone = true;
        if (items != null && !items.isEmpty()) {
            for (Object o : items) {
                // Each row update calls this, so only the call from the last row to end passes the
                // check; earlier calls return here.
                if (o instanceof WifiNetBean && !((WifiNetBean) o).isEnd()) {
                    allDone = false;
                    break;
                }
            }
        }
        if (!allDone) {
            return;
        }

        // 网络检测完成后，再显示banner
        if (bannerView != null && bannerList != null && !bannerList.isEmpty()) {
            bannerView.setVisibility(View.VISIBLE);
        }

        // The ad load is skipped when the activity is finishing or destroyed, for example when a
        // delayed row update fires after the user has left.
        if (!isDestroyed() && !isFinishing()) {
            loadFeedAd();
        }

        // Posted on every completed run, including runs started by restartDetection.
        EventBus.getDefault().post(new EventTipsFinish());
    }

    /**
     * 初始化五项检测数据，设置各项标题和图标
     */
    public final void initItems() {
        // Resets the five rows to the pending text with isEnd false; restartDetection relies on
        // this so notifyFinishIfDone cannot treat rows from a previous run as finished.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.add(new WifiNetBean(itemTitles[0], "正在诊断...", itemIcons[0]));
        items.add(new WifiNetBean(itemTitles[1], "正在诊断...", itemIcons[1]));
        items.add(new WifiNetBean(itemTitles[2], "正在诊断...", itemIcons[2]));
        items.add(new WifiNetBean(itemTitles[3], "正在诊断...", itemIcons[3]));
        items.add(new WifiNetBean(itemTitles[4], "正在诊断...", itemIcons[4]));
    }

    public final void loadFeedAd() {
        AdDisplayer.getInstance(this).load(this);
    }

    public final void initAdapter() {
        adapter = new MultiTypeAdapter();
        // Only WifiNetBean is registered, so the list shown by the adapter may hold only that
        // type.
        adapter.register(WifiNetBean.class, new NetItemViewBinder());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initStatusBar() {
        // Light status and navigation bars with dark status-bar icons and no fullscreen mode.
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fullScreen(false);
        statusBar.keyboardEnable(false);
        statusBar.statusBarDarkFont(true);
        statusBar.navigationBarColor("#ffffff");
        statusBar.statusBarColor("#ffffff");
        statusBar.init();
    }



    public final void initBanner() {
        // With the reward-tips flag on, the carousel is never configured, matching
        // restartDetection, which leaves the banner's visibility alone in that mode.
        if (AppApplication.isRewardTipsEnabled) {
            return;
        }
        // The image list is rebuilt from bannerList, and entries with an empty photo are dropped
        // from both, so click positions match the slides.
        // Nothing starts until banner data has arrived.
        if (bannerView == null || bannerImages == null || bannerList == null || bannerList.isEmpty()) {
            return;
        }

        bannerImages.clear();
        List<BannerBean> shownBanners = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            String photo = bannerList.get(i).getPhoto();
            if (!TextUtils.isEmpty(photo)) {
                bannerImages.add(photo);
                shownBanners.add(bannerList.get(i));
            }
        }
        bannerList = shownBanners;

        // Slides rotate every 3000 ms and clicks are routed to OnBannerClick on this activity.
        bannerView.setImageLoader(new GlideImageLoader());
        bannerView.setImages(bannerImages);
        bannerView.setDelayTime(3000);
        bannerView.setOnBannerListener(this);
        bannerView.start();

    }


    /**
     * Result lies in [min, max): Math.random() is below 1, so the cast never reaches max; e.g.
     * randomInt(1500, 2200) ranges from 1500 to 2199.
     */
    public final int randomInt(int min, int max) {
        return min + (int) (Math.random() * (max - min));
    }

    @Override
    public void OnBannerClick(int position) {

        // Guards against a click position outside the filtered list, for example when bannerList
        // has been replaced since the slides were built.
        if (bannerList == null || position < 0 || position >= bannerList.size()) {
            return;
        }
        LogUtils.debug("OnBannerClick", "position = " + position);

        if (isDestroyed() || isFinishing()) {
            return;
        }
        String url = bannerList.get(position).getUrl();
        // 可派发的地址交给 DispatchActivity，其余地址用 WebView 打开
        if (UrlUtils.isDispatchUrl(url)) {
            DispatchActivity.startDispatch(this, UrlUtils.parseDispatchUrl(url), "");
        } else {
            // Non-dispatch URLs open in the in-app web view with an empty title and task set to
            // "H5".
            Intent intent = new Intent(this, X5WebViewActivity.class);
            Bundle b = new Bundle();
            b.putString("Url", url);
            b.putString("Title", "");
            b.putString("Task", "H5");
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    /**
     * Carries a dBm reading, or 1 when no value could be obtained, or 2 when location permission
     * is missing; real readings are negative.
     */
    public interface SignalCallback {
        void onSignalResult(int dbm);
    }

    /**
     * 检测信号强度，拿到第一次结果后停止监听
     *
     * @param context  上下文
     * @param callback 回调信号强度（dBm）；无法获取时为 1，缺少定位权限时为 2
     */
    public void detectSignalStrength(@NonNull Context context, @NonNull SignalCallback callback) {
        // 1. 获取TelephonyManager，可能为null
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager reports 1 right away, without creating a listener.
        if (telephonyManager == null) {
            callback.onSignalResult(1);
            return;
        }

        // 2. 初始化监听器，收到结果后停止监听再回调
        SignalStrengthListener listener = new SignalStrengthListener();
        // The wrapper unregisters the listener before forwarding, so the caller gets only the
        // first reading delivered and later signal changes are not reported.
        listener.init(context, new SignalCallback() {
            @Override
            public void onSignalResult(int dbm) {
                listener.stopListening();
                callback.onSignalResult(dbm);
            }
        });
        listener.startListening();
    }

    // 信号强度监听器：取各小区中最大的 dBm 值回调
    public static class SignalStrengthListener extends PhoneStateListener {
        public Context context;
        public TelephonyManager telephonyManager;
        public SignalCallback callback;

        public void init(@NonNull Context context, @NonNull SignalCallback callback) {
            this.context = context;
            this.callback = callback;
            this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        public void startListening() {
            if (telephonyManager == null) {
                callback.onSignalResult(1);
                return;
            }
            // Registration makes the system call onSignalStrengthsChanged, which is where the
            // actual reading is taken and reported.
            telephonyManager.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }

        public void stopListening() {
            if (telephonyManager != null) {
                // LISTEN_NONE removes this listener's registration; calling it when nothing is
                // registered has no effect here.
                telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
            }
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // 6.0以上需定位权限，未授权时回调 2
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A missing coarse-location grant reports 2 without reading any cell data.
                if (context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    callback.onSignalResult(2);
                    return;
                }
            }

            List<CellInfo> cellInfos;
            try {
                cellInfos = telephonyManager.getAllCellInfo();
            } catch (SecurityException e) {
                callback.onSignalResult(2);
                return;
            }
            List<Integer> listSignalStrength = new ArrayList<>();

            if (cellInfos != null) {
                for (CellInfo cellInfo : cellInfos) {
                    try {
                        // A cell of a type not listed here keeps 1 and, like the unavailable
                        // placeholder, is left out of the list and the sort.
                        int dbm = 1;
                        if (cellInfo instanceof CellInfoGsm) {
                            dbm = ((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm();
                        } else if (cellInfo instanceof CellInfoCdma) {
                            dbm = ((CellInfoCdma) cellInfo).getCellSignalStrength().getDbm();
                        } else if (cellInfo instanceof CellInfoWcdma) {
                            dbm = ((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm();
                        } else if (cellInfo instanceof CellInfoLte) {
                            dbm = ((CellInfoLte) cellInfo).getCellSignalStrength().getDbm();
                        }
                        // Integer.MAX_VALUE is the platform's value for an unavailable reading, so
                        // such cells are left out as well.
                        if (dbm != 1 && dbm != Integer.MAX_VALUE) {
                            listSignalStrength.add(dbm);
                        }
                    } catch (Exception e) {
                        // 单个小区信号异常，跳过
                    }
                }
            }

            // Sorted ascending, so the last entry is the strongest; e.g. readings of -95 and -80
            // become [-95, -80] and -80 is reported.
            Collections.sort(listSignalStrength);

            // The largest reading is reported when any reading was collected. With none the result
            // is 1, the same code used for "unavailable".
            if (listSignalStrength.size() > 0) {
                callback.onSignalResult(listSignalStrength.get(listSignalStrength.size() - 1));
            } else {
                callback.onSignalResult(1);
            }
        }
    }

    /**
     * 项1回调：更新信号强度
     */
    public final void updateItem1Signal() {
        // The WiFi signal text is read before the size check, even when the row then turns out to
        // be missing or offline.
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        String ssid = NetworkUtils4.getWifiSignalStrength(this);
        if (items == null || items.size() <= 1) return;
        Object o1 = items.get(1);
        if (!(o1 instanceof WifiNetBean)) return;
        WifiNetBean item1 = (WifiNetBean) o1;
        if (type == NetworkUtils.NetworkType.NETWORK_NO) {
            item1.setItemText("连接网络失败");
            item1.setItemStatus("信号异常");
            item1.setEnd(true);
            if (adapter != null) {
                adapter.notifyItemChanged(1);
            }
            notifyFinishIfDone();
        } else if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
            // The WiFi row is marked abnormal only when the returned text equals this exact
            // failure string; any other text is shown as normal.
            if (TextUtils.equals("获取信号强度失败", ssid)) {
                item1.setItemStatus("异常");
            } else {
                item1.setItemStatus("正常");
            }
            item1.setItemText(ssid);
            item1.setEnd(true);
            if (adapter != null) {
                adapter.notifyItemChanged(1);
            }
            notifyFinishIfDone();
        } else {
            // On mobile the row waits for the first signal callback, so it may end later than
            // thirdDelay; 1 and 2 mark it abnormal and any other value marks it normal.
            detectSignalStrength(NetToolActivity.this, new SignalCallback() {
                @Override
                public void onSignalResult(int dbm) {
                    item1.setItemText(NetworkUtils4.getSignalText(dbm));
                    item1.setItemStatus(dbm == 1 || dbm == 2 ? "异常" : "正常");
                    item1.setEnd(true);
                    if (adapter != null) {
                        adapter.notifyItemChanged(1);
                    }
                    notifyFinishIfDone();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Hawk's stored value defaults to 1; any other stored value opens HomeActivity with a fade
        // before this screen closes.
        if (Hawk.get("KEY_TO_MAIN_ACTIVITY", 1) != 1) {
            startActivity(new Intent(this, HomeActivity.class));
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
        finish();
    }

    @Override
    public void onBannerData(List<BannerBean> bannerList) {
        // Banner data may come before or after detection finishes; initBanner only sets up the
        // slides, and visibility is set by restartDetection and notifyFinishIfDone.
        this.bannerList = bannerList;
        initBanner();
    }

    @Override
    public void onLoadError(int code, String message) {

    }

    public final void resetState() {
    }

    public final void clearPending() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TaskContinueEvent event) {
        if (event != null) {
            // Restarts only for a TaskContinueEvent whose position is the WiFi detection position
            // and whose type equals 5000; any open dialog is dismissed first.
            if (event.getPosition() == GoldEvent.POSITION_WIFI_DETECT && event.getType() == 5000) {

                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
                restartDetection();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(CloseFullScreenVideoEvent event) {
        if (event != null) {

            // Dismisses any open dialog, hides the top area and shows the restart button, leaving
            // the current rows on screen.
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
            clearPending();
            if (topLayout != null) {
                topLayout.setVisibility(View.GONE);
            }
            if (reStartView != null) {
                reStartView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted row updates are not cancelled here, which is why notifyFinishIfDone checks the
        // activity state before loading the ad.
        EventBus.getDefault().unregister(this);
        clearPending();

    }

    public final void restartDetection() {
        resetState();
        if (recyclerView != null) {
            // Clears the attached row views before the adapter is given the new rows by setItems
            // and notifyDataSetChanged.
            recyclerView.removeAllViews();
        }
        // The banner is shown again at the start of a run even though its slides may not be set up
        // yet; with the reward-tips flag on it is not touched.
        if (bannerView != null && !AppApplication.isRewardTipsEnabled) {
            bannerView.setVisibility(View.VISIBLE);
        }
        if (reStartView != null) {
            reStartView.setVisibility(View.GONE);
        }
        if (topLayout != null) {
            topLayout.setVisibility(View.VISIBLE);
        }
        initItems();
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }


        // Row 0 starts after firstDelay, rows 1 and 2 both after thirdDelay, row 3 after
        // fourthDelay and row 4 after fifthDelay; rows 2 to 4 add one more second when online, so
        // their finishing order depends on the drawn delays.
        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                updateItem0Connection();
            }
        }, firstDelay);

        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                updateItem1Signal();
            }
        }, thirdDelay);

        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                updateItem2Latency();
            }
        }, thirdDelay);
        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                updateItem3Latency();
            }
        }, fourthDelay);
        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                updateItem4Latency();
            }
        }, fifthDelay);
    }

}
