/*
 * Lists nearby Wi-Fi networks, hides them behind Wi-Fi, location and permission prompts until all
 * three are available, and shows a step-by-step progress panel while a network is joined. Scans
 * are started every 10 seconds. Each scan-results broadcast makes loadWifiList turn the results
 * into sorted AccessPoints, and showNearWiFiList marks the first few as free and hands them to the
 * list adapter. Tapping an entry opens either an unlock dialog backed by a video ad or a password
 * dialog, then starts a connection with a 20 second timeout. Progress is kept as WiFiStateBean
 * rows that addWifiState updates in place, and binding certain rows switches connectStep to
 * success or failure, which starts a 3.5 second auto-return timer. The shared fields
 * selectedAccessPoint, connecting and connectingVisible tie the dialogs, broadcasts, timers and
 * progress lists together.
 */
package com.garrilix.wifi.v.sample.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.base.PullRefreshLayout;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.adapter.BaseRecyclerAdapter;
import com.garrilix.wifi.adapter.ItemViewHolder;
import com.garrilix.wifi.bean.CloseFullScreenVideoEvent;
import com.garrilix.wifi.bean.WiFiStateBean;
import com.garrilix.wifi.dialog.fragment.WifiUnlockDialogFragment;
import com.garrilix.wifi.listener.AdLoadListener;
import com.garrilix.wifi.listener.DialogActionListener;
import com.garrilix.wifi.listener.UnlockActionListener;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.msdk.presenter.AdDisplayer;
import com.garrilix.wifi.msdk.presenter.FoxWallPresenter;
import com.garrilix.wifi.utils.AdAvailabilityUtil;
import com.garrilix.wifi.utils.ConnectionMonitor;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.NetworkUtils;
import com.garrilix.wifi.utils.NetworkUtils2;
import com.garrilix.wifi.utils.NetworkUtils4;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.WifiConnector;
import com.garrilix.wifi.utils.db.UnlockHelper;
import com.garrilix.wifi.v.sample.WiFiDetailActivity;
import com.garrilix.wifi.v.sample.WiFiMineActivity;
import com.garrilix.wifi.v.sample.adapter.WiFiListAdapter;
import com.garrilix.wifi.v.sample.bean.AccessPoint;
import com.garrilix.wifi.v.sample.dialog.ConfirmDialog;
import com.garrilix.wifi.vfun.view.ScrollBottomScrollView;
import com.garrilix.wifi.view.ContentDialog;
import com.mediamain.android.view.FoxWallView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the click listener for the header, prompt and result buttons, as the
 * pull-to-refresh listener, and as an AdLoadListener whose onAdStateChanged registers or drops the
 * Wi-Fi receiver.
 */
public class WiFiListMarketFragment extends BaseFragment implements View.OnClickListener,
        PullRefreshLayout.OnRefreshListener, AdLoadListener {
    /**
     * Request code for the fine-location request. The result handler starts a scan under this code
     * without checking whether the permission was granted.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1001;
    /**
     * Request code whose granted result runs every callable queued in pendingPermissionCallbacks
     * and then empties the queue.
     */
    public static final int PERMISSION_RESULT_CODE = 111;

    public PullRefreshLayout pullRefreshLayout;
    /**
     * Saved system configuration whose networkId matches the current WifiInfo. scanWifiList and
     * refreshConnectedList refresh it, and it is passed to AccessPoint.update so the connected
     * entry can be matched.
     */
    public WifiConfiguration lastWifiConfiguration;
    public FoxWallView foxWallView;
    public RecyclerView recyclerView;
    public View wifiConnLayout;
    public TextView wifiConnBackTv;
    public RelativeLayout openGpsLayout;
    public WifiUnlockDialogFragment unlockDialog;
    public TextView wifiConnInputTv;
    /**
     * Whether unlockHelper already records the selected SSID as unlocked. It is read again each
     * time the unlock dialog opens, and when true the dialog's first action skips the video ad.
     */
    public boolean hasUnlocked;
    public ConfirmDialog permissionDialog;
    public ImageView wifiConnResultIv;
    public ImageView wifiConnRunIv;
    /**
     * Single-use timers. The start methods create a fresh instance, and the cancel methods null
     * the field so that a later start can build a new one.
     */
    public CountDownTimer connectTimer;
    public CountDownTimer backTimer;
    /**
     * Rebuilt on every setWifiStateDataList call. Its convert method also switches connectStep, so
     * binding rows is what moves the panel to success or failure.
     */
    public BaseRecyclerAdapter<WiFiStateBean> wifiConnStateAdapter;
    public TextView wifiConnStateTv;
    /**
     * Keeps startConnectTimer from restarting a running timeout. Repeated connect attempts
     * therefore share the first 20 second window until cancelConnectTimer clears this flag.
     */
    public boolean connectTimeoutStarted;
    /**
     * True when the progress panel was opened by startConnectFlow after an ad unlock. It selects
     * unlockWifiStateList, the unlock wording on failure, and makes the retry button replay the ad
     * instead of asking for a password.
     */
    public boolean passwordUnlockMode;
    public Activity activity;
    public RotateAnimation rotateAnimation; // 动画对象
    public List<WiFiStateBean> wifiStateList;
    public RecyclerView wifiConnStateRv;
    public NetworkInfo networkInfo;
    /**
     * Set to 1 by showConnectingView, and to 2 or 3 only from the state adapter's convert when a
     * success or failure row is bound.
     */
    public int connectStep; // 1=连接中,2=成功,3=失败
    public RelativeLayout openWifiLayout;
    public TextView wifiStateDesTv;
    public ConnectionMonitor connectionMonitor;
    public TextView openGpsTv;
    /**
     * Network the user last tapped. Dialogs, connect calls, progress updates and the
     * forget-network step all act on this field rather than on a parameter.
     */
    public AccessPoint selectedAccessPoint;
    public WifiInfo wifiInfo;
    /**
     * Progress rows for the unlock flow. addWifiState writes here whenever connectingVisible is
     * false, and resetStateLists seeds it with row 11.
     */
    public List<WiFiStateBean> unlockWifiStateList;
    /**
     * True from connectToNetwork or connectToWifi until a connected status, a failure or
     * showFreeFinish clears it. The timeout only reports a password error while it is still true.
     */
    public boolean connecting;
    public WiFiListAdapter wifiListAdapter;
    public int backCountdown; // 倒计时秒数
    public WifiBroadcastReceiver wifiReceiver;
    /**
     * One-shot flag set by the retry button so that showPasswordDialog shows the dialog instead of
     * auto-connecting by SSID. It is cleared just before the dialog is shown.
     */
    public boolean forcePasswordInput;
    public TextView wifiNameTv;
    /**
     * Subscription of the 10 second scan polling, disposed in onDestroy.
     */
    public Disposable scanDisposable;
    public View openWifiTv;
    /**
     * Reset on every Wi-Fi state-change broadcast and set only when that broadcast reports
     * CONNECTED. showFreeFinish needs it together with a matching SSID to report success.
     */
    public boolean wifiConnected;
    public boolean backTimerStarted;
    public FoxWallPresenter foxWallPresenter;
    /**
     * Last Wi-Fi network reported by onAvailable. Capability changes are acted on only for this
     * network, so an older network that is still being reported is ignored.
     */
    public Network currentNetwork;
    public WifiManager wifiManager;
    public UnlockHelper unlockHelper;
    public ImageView wifiStateIconIv;
    public TextView wifiConnResultTv;
    public String TAG = "WiFiListMarketFragment";
    /**
     * Working list of scanned networks. It is final, so refreshes clear and refill it in place on
     * the main thread, and refreshConnectedList updates and re-sorts the same elements.
     */
    public final List<AccessPoint> accessPoints = new ArrayList<>();
    /**
     * Set to false after returning from the location settings screen with location enabled. The
     * next scan-results broadcast sets it back and forces one refreshWifiList so connection state
     * is re-applied.
     */
    public boolean showWifiList = true;
    /**
     * Selects the progress list. True, set by the password dialog, routes rows to wifiStateList.
     * False, set by an ad-close event, routes rows to unlockWifiStateList and makes a failure end
     * through showFreeFinish.
     */
    public boolean connectingVisible = true;
    public ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Work deferred until the PERMISSION_RESULT_CODE request is granted. It is drained and cleared
     * only on a granted result, so entries stay queued after a denial.
     */
    public List<Callable<Void>> pendingPermissionCallbacks;

    public WiFiListMarketFragment() {
        new ArrayList<>();
        // The callback is created here but is registered in onCreateView and unregistered in
        // onDestroyView, so it only fires while the view exists.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                setCurrentNetwork(network);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                // Network implements equals, so this compares against the network last announced
                // by onAvailable. Before any onAvailable the field is null and the check is false.
                if (network.equals(WiFiListMarketFragment.this.getCurrentNetwork())) {
                    // Null keeps the previously cached networkInfo in refreshConnectedList, and
                    // only the WifiInfo and configuration are re-read.
                    refreshWifiList(null);
                }
            }
        };
        pendingPermissionCallbacks = new ArrayList<>();
    }

    public static WiFiListMarketFragment newInstance() {
        return new WiFiListMarketFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code checkLocationSwitch uses when opening the location or general
        // settings screen.
        if (requestCode == 1002) {
            // 从定位开启页面返回
            if (NetworkUtils2.isLocationEnabled(activity)) {
                updateOpenWifiLayout();
                requestLocationPermission();
                showWifiList = false;
            } else {
                ToastUtils.showToast("定位功能不开启，无法获取WiFi信息！");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onContinueEvent to receive CloseFullScreenVideoEvent. The matching unregister
        // is in onDestroy, so events still arrive while the view is destroyed and only the
        // fragment is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.getNetworkType();
        switch (v.getId()) {
            case R.id.settingIv:
                Intent intent = new Intent(activity, WiFiMineActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.openWifiTv:
                showWifiOpenDialog();
                break;
            case R.id.openGpsTv:
                showGpsPermissionDialog();
                break;
            // Also reached from the back timer through performClick. It hides the progress panel,
            // shows the list again and reloads it.
            case R.id.wifiConnBackTv:
                if (wifiConnLayout != null) {
                    wifiConnLayout.setVisibility(View.GONE);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                loadWifiList();
                break;
            case R.id.wifiConnInputTv:
                // Stops the auto-return countdown so the panel stays open while the user retries.
                // The label is reset to plain text without the seconds.
                cancelBackTimer();
                if (wifiConnBackTv != null) {
                    wifiConnBackTv.setText("返回WiFi列表");
                }
                // In unlock mode a retry replays the video ad, and the ad-close event starts the
                // flow again. Otherwise forcePasswordInput makes showPasswordDialog show the input
                // dialog instead of reconnecting by SSID.
                if (passwordUnlockMode) {
                    showUnlockVideoAd();
                } else {
                    forcePasswordInput = true;
                    showPasswordDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // activity and wifiManager must be set before registerNetworkCallback and bindViews,
        // because both, through onRefresh and updateOpenWifiLayout, read them right away.
        activity = getActivity();
        View contentView = inflater.inflate(R.layout.activity_wifi_list_market, container, false);
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        registerNetworkCallback();
        bindViews(contentView);
        // With location off or fine location not granted only the prompts are shown. bindViews has
        // already run onRefresh, which applies the same check.
        if (!NetworkUtils2.isLocationEnabled(activity) || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            updateOpenLayouts();
        } else {
            requestLocationPermission();
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup is split across callbacks. Polling, EventBus, both timers, the connection
        // monitor and the ad presenter end here, the network callback ends in onDestroyView, and
        // the broadcast receiver ends in onStop.
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        cancelConnectTimer();
        cancelBackTimer();
        if (connectionMonitor != null) {
            connectionMonitor.release();
        }
        if (foxWallPresenter != null) {
            foxWallPresenter.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors registerNetworkCallback in onCreateView. The scan polling started there is left
        // to onDestroy.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    @Override
    public void onRefresh() {
        LogUtils.d(TAG, "---onRefresh()---");

        // When the list is gated nothing is loaded, so the spinner has to be stopped here. On the
        // other path loadWifiList stops it in both its success and error callbacks.
        if (!NetworkUtils2.isLocationEnabled(activity) || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            updateOpenLayouts();
            pullRefreshLayout.setRefreshing(false);
        } else {
            loadWifiList();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not inspected here. The prompts are recomputed and a scan is started,
        // and its results arrive later through the SCAN_RESULTS broadcast.
        if (requestCode == REQUEST_LOCATION_PERMISSION && wifiManager != null) {
            updateOpenWifiLayout();
            wifiManager.startScan();
        } else if (requestCode == PERMISSION_RESULT_CODE) {
            // Each queued callable runs in order. An exception is printed and does not stop the
            // rest, and clearing afterwards makes each one run at most once.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 执行所有积压的操作
                for (Callable<Void> callable : pendingPermissionCallbacks) {
                    try {
                        callable.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                pendingPermissionCallbacks.clear();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is active only between onStart and onStop. onAdStateChanged can also
        // register or unregister it at other times.
        registerWifiReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterWifiReceiver catches the exception thrown when the receiver is not currently
        // registered, so calling it twice is tolerated.
        unregisterWifiReceiver();
    }

    /**
     * Runs on an io thread through loadWifiList and converts the latest system scan results into
     * sorted AccessPoints. Empty SSIDs are skipped, and so are entries equal to one already
     * collected under AccessPoint.equals. A saved configuration is attached when its quoted SSID
     * matches. Connection state comes from the cached wifiInfo and networkInfo set by
     * refreshNetworkInfo or refreshConnectedList, so it may lag until those are refreshed. When
     * getScanResults returns null an empty list is still emitted.
     */
    private void scanWifiList(SingleEmitter<List<AccessPoint>> emitter) throws Exception {
        List<AccessPoint> newList = new ArrayList<>();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        // A networkId of -1 means WifiInfo is not tied to a saved network, so the previous
        // lastWifiConfiguration is kept.
        if (null != wifiInfo && wifiInfo.getNetworkId() != -1) {
            lastWifiConfiguration = getConfiguration(wifiInfo.getNetworkId());//网络配置
        }
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                if (TextUtils.isEmpty(scanResult.SSID)) {
                    continue;
                }
                AccessPoint accessPoint = new AccessPoint(activity.getApplicationContext(), scanResult);
                // Deduplication relies on AccessPoint.equals, so when two scan results have the
                // same identity, the first one in scan order is kept.
                if (newList.contains(accessPoint)) {
                    continue;
                }
                List<WifiConfiguration> configurations = null;
                // Without coarse location permission no saved configuration is attached, and the
                // entry is treated as unsaved by later checks such as the one in
                // showPasswordDialog.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                } else {
                    configurations = wifiManager.getConfiguredNetworks();
                }
                if (configurations != null) {
                    for (WifiConfiguration configuration : configurations) {
                        // WifiConfiguration.SSID carries its quotes; a scanned SSID does not.
                        if (("\"" + accessPoint.getSsid() + "\"").equals(configuration.SSID)) {
                            accessPoint.setConfiguration(configuration);
                        }
                    }
                }
                // Connection state is applied only when both cached values exist. On the first
                // load after start they may still be null, and the entries then carry no connected
                // status.
                if (wifiInfo != null && networkInfo != null) {
                    accessPoint.update(lastWifiConfiguration, wifiInfo, networkInfo);
                }
                newList.add(accessPoint);
            }
        }
        // Uses AccessPoint's natural ordering, which is defined by its compareTo.
        Collections.sort(newList);// 对WiFi进行排序
        emitter.onSuccess(newList);
    }

    private void startScanTick(Long aLong) throws Exception {
        // The tick counter is ignored. startScan only requests a scan, and the results arrive
        // asynchronously as the SCAN_RESULTS broadcast handled by WifiBroadcastReceiver.
        wifiManager.startScan();
    }

    public final int randomInRange(int min, int max) {
        // min is inclusive and max exclusive. For example, randomInRange(300, 800) gives
        // Math.random() * 500, which truncates to 0..499, so the result is 300..799. Equal bounds
        // return min.
        return min + (int) (Math.random() * (max - min));
    }

    public NetworkInfo getActiveNetworkInfo() {
        // Null when the connectivity service is unavailable. refreshNetworkInfo stores the result
        // as networkInfo without a null check.
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            return cm.getActiveNetworkInfo();
        }
        return null;
    }

    public void openWifiDetail(AccessPoint accessPoint) {
        Intent intent = new Intent(activity, WiFiDetailActivity.class);
        // The whole AccessPoint goes to the detail screen under the key "AccessPoint", and that
        // screen reads it back under the same key.
        intent.putExtra("AccessPoint", accessPoint);
        activity.startActivity(intent);
    }

    public final WifiConfiguration getConfiguration(int networkId) {
        // Reading saved configurations is gated on coarse location here as well. Without it, and
        // also whenever wifiInfo is null, the result is null.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                if (wifiInfo != null && networkId == configuration.networkId) {
                    return configuration;
                }
            }
        }
        return null;
    }

    public void handlePasswordError() {
        if (lastWifiConfiguration != null) {
            new AccessPoint(lastWifiConfiguration).setPasswordError(true);
        }
        LogUtils.i(TAG, "---handlePasswordError---");
        // Removing the saved configuration means the next attempt does not silently reuse a
        // rejected password. forgetSavedNetwork first copies the configuration from the scanned
        // list.
        forgetSavedNetwork(selectedAccessPoint);

        // In the password flow, row 3 with state 2 makes the state adapter switch to connectStep
        // 3, the failure page. In the unlock flow the outcome is decided by showFreeFinish
        // instead.
        if (connectingVisible) {
            connecting = false;
            addWifiState(new WiFiStateBean(3, "验证密码", 2));
        } else {

            showFreeFinish();
        }
    }

    public final void startScanPolling() {
        // The interval emits immediately and then every 10 seconds on an io thread. Only startScan
        // runs here, and list rebuilding is left to the scan-results broadcast.
        scanDisposable = Observable.interval(0L, 10L, TimeUnit.SECONDS) // 每10秒扫描一次
                .subscribeOn(Schedulers.io())
                .doOnNext(this::startScanTick).subscribe();
    }

    /**
     * 显示连接状态页面
     */
    public final void showConnectingView(List<WiFiStateBean> newList, boolean passwordMode) {
        // Returns silently when the host is finishing, nothing is selected or the panel view is
        // missing. The list shown comes from passwordMode, because updateConnectStateView picks
        // unlockWifiStateList when passwordUnlockMode is true and wifiStateList otherwise.
        if (isActivityInvalid()) {
            return;//如果已经Finish, 不做界面处理;
        }
        if (selectedAccessPoint == null) {
            return;
        }
        if (wifiConnLayout == null) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        // Must be stored before updateConnectStateView, which reads it to choose the list and, on
        // failure, the wording.
        passwordUnlockMode = passwordMode;
        wifiConnLayout.setVisibility(View.VISIBLE);
        connectStep = 1;
        updateConnectStateView();
    }

    public final void loadWifiList() {
        LogUtils.d(TAG, "loadWifiList");
        // Scan conversion runs on io and delivery on the main thread. accessPoints is therefore
        // only mutated on the main thread, where refreshWifiList also runs. The subscription is
        // not kept, so it is not cancelled on destroy.
        Single.create(this::scanWifiList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<AccessPoint>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<AccessPoint> result) {
                        // When the host is gone the result is dropped, and the spinner is left as
                        // is because the view is going away.
                        if (isActivityInvalid()) {
                            return;
                        }
                        // Replacing in place keeps the final list shared with
                        // refreshConnectedList. showNearWiFiList then re-marks the free entries
                        // and pushes a copy to the adapter.
                        if (accessPoints != null) {
                            accessPoints.clear();
                            accessPoints.addAll(result);
                            showNearWiFiList();
                        }

                        if (null != pullRefreshLayout) {
                            pullRefreshLayout.setRefreshing(false);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if (null != pullRefreshLayout) {
                            pullRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    public final void bindViews(View view) {
        wifiConnLayout = view.findViewById(R.id.wifiConnLay);
        wifiConnRunIv = view.findViewById(R.id.wifiConnRunIv);
        wifiConnResultIv = view.findViewById(R.id.wifiConnResultIv);
        wifiConnStateTv = view.findViewById(R.id.wifiConnStateTv);
        wifiConnStateRv = view.findViewById(R.id.wifiConnStateRv);
        wifiConnResultTv = view.findViewById(R.id.wifiConnResultTv);
        wifiConnBackTv = view.findViewById(R.id.wifiConnBackTv);
        wifiConnInputTv = view.findViewById(R.id.wifiConnInputTv);
        wifiConnStateRv.setLayoutManager(new XLinearLayoutManager(activity));
        wifiConnBackTv.setOnClickListener(this);
        wifiConnInputTv.setOnClickListener(this);
        ScrollBottomScrollView scrollView = view.findViewById(R.id.scrollView);
        openWifiLayout = view.findViewById(R.id.openWifiLay);
        openGpsLayout = view.findViewById(R.id.openGpsLay);
        openWifiTv = view.findViewById(R.id.openWifiTv);
        wifiNameTv = view.findViewById(R.id.wifiNameTv);
        wifiStateIconIv = view.findViewById(R.id.iconStateIv);
        wifiStateDesTv = view.findViewById(R.id.wifiStateDesTv);
        openGpsTv = view.findViewById(R.id.openGpsTv);
        pullRefreshLayout = view.findViewById(R.id.pull_refresh_layout);
        ImageView settingIv = view.findViewById(R.id.settingIv);
        view.findViewById(R.id.guideView);
        // The list adapter must exist before onRefresh at the end of this method, because
        // onRefresh can reach showNearWiFiList, which feeds wifiListAdapter.
        pullRefreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        XLinearLayoutManager layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the frequent setData calls from broadcasts redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        openGpsTv.setOnClickListener(this);
        openWifiTv.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        // Item clicks go to onWifiItemClick, detail clicks to openWifiDetail, and other row
        // actions to a WiFiItemActionListener that holds this fragment.
        wifiListAdapter = new WiFiListAdapter();
        wifiListAdapter.setHasStableIds(true);
        wifiListAdapter.setOnItemClickListener(this::onWifiItemClick);
        wifiListAdapter.setOnItemActionListener(new WiFiItemActionListener(this));
        wifiListAdapter.setOnDetailClickListener(this::openWifiDetail);
        recyclerView.setAdapter(wifiListAdapter);
        updateOpenWifiLayout();
        // The unlock store is opened before any dialog can query it through showUnlockDialog or
        // onContinueEvent.
        unlockHelper = new UnlockHelper(activity);
        unlockHelper.open();
        // Runs the first gated load at once, so the list or the prompts appear without waiting for
        // a broadcast.
        onRefresh();
        connectionMonitor = new ConnectionMonitor(activity, this);
        // The wall view is looked up before loadFoxWallAd, which passes it to the presenter.
        // onVisible reloads the ad into the same view.
        foxWallView = view.findViewById(R.id.TMAw1);
        loadFoxWallAd();
    }

    /**
     * 执行连接操作
     */
    public final void connectToNetwork(AccessPoint accessPoint) {
        // connecting and the timeout are set before anything can fail, so an exception or a silent
        // refusal still ends through the 20 second timeout in handlePasswordError.
        connecting = true;
        startConnectTimer();

        if (accessPoint != null && wifiManager != null) {
            try {
                accessPoint.prepareConfig();
                // prepareConfig fills accessPoint.config. addNetwork returns -1 when the system
                // refuses the configuration, and enableNetwork is still called with that id.
                int netId = wifiManager.addNetwork(accessPoint.config);
                wifiManager.enableNetwork(netId, true);
                // On a refused configuration the attempt falls back to WifiConnector by SSID. That
                // fallback uses selectedAccessPoint, not the argument, and refreshes the header
                // for it.
                if (netId == -1) {
                    updateWifiNameView(selectedAccessPoint);
                    connectToWifi(selectedAccessPoint.ssid);
                }
                // The progress page is shown only in the password flow. In the unlock flow,
                // onContinueEvent calls startConnectFlow afterwards, which resets the lists again
                // and opens the unlock-mode page.
                resetStateLists();
                if (connectingVisible) {
                    showConnectingView(wifiStateList, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 请求定位权限
     */
    public final void requestLocationPermission() {
        // Requests only when the permission is missing. The answer arrives in
        // onRequestPermissionsResult under REQUEST_LOCATION_PERMISSION.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }


    /**
     *  开启WiFi
     */
    public final void showWifiOpenDialog() {
        // One ConfirmDialog is shared with the GPS prompt. Each call replaces its listener and
        // message, so the last prompt opened decides what Confirm does, and a dialog that is
        // already showing is updated without being shown again.
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog(activity);
        }
        ConfirmDialog dialog = permissionDialog;
        dialog.setListener(new DialogActionListener() {
            @Override
            public void onConfirm() {
                try {
                    // setWifiEnabled can return false instead of switching Wi-Fi on, and in that
                    // case, as when it throws, the user is sent to a settings screen.
                    if (wifiManager != null && !wifiManager.setWifiEnabled(true)) {
                        openWifiSettings();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    openWifiSettings();
                }
            }

            @Override
            public void onCancel() {}
        });
        dialog.setMessage("是否确认打开WiFi功能？");
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * 跳转到WiFi设置页面的辅助方法
     */
    public final void openWifiSettings() {
        // Tries the Wi-Fi settings screen, then the Wi-Fi picker, then the main settings screen.
        // startActivity throws when no activity handles an intent, and a toast is shown only when
        // all three fail.
        try {
            // 优先尝试直接打开WiFi设置页
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            try {
                // 备选方案1：尝试打开选择WiFi网络页面
                Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivity(intent);
            } catch (Exception ex) {
                try {
                    // 备选方案2：尝试系统设置主页
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                } catch (Exception exc) {
                    ToastUtils.showToast("请通过系统设置连接WiFi");
                }
            }
        }
    }

    public final void showGpsPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog(activity);
        }
        ConfirmDialog dialog = permissionDialog;
        // Confirming goes through checkLocationSwitch, which opens location settings when location
        // is off and otherwise only asks for the permission.
        dialog.setListener(new DialogActionListener() {
            @Override
            public void onConfirm() {
                checkLocationSwitch();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setMessage("是否确认获取位置权限？");
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * 显示密码输入弹窗，用户输入密码后尝试连接WiFi
     */
    public final void showPasswordDialog() {
        // Builds the dialog and its listeners first, then decides at the end whether to show it or
        // to auto-connect instead.
        if (selectedAccessPoint == null) return;
        ContentDialog myDialog = new ContentDialog(activity, false);
        myDialog.setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_wifi_input_password, null);
        TextView titleTv = dialogView.findViewById(R.id.titleTv);
        EditText pwEditText = dialogView.findViewById(R.id.pwEditText);
        ImageView pwSeeIv = dialogView.findViewById(R.id.pwSeeIv);
        TextView cancelTv = dialogView.findViewById(R.id.cancel_tv);
        TextView sureTv = dialogView.findViewById(R.id.sureTv);
        titleTv.setText(selectedAccessPoint.ssid);
        // Toggles between plain and masked text by checking whether the current transformation is
        // the HideReturns singleton, and keeps the eye icon's selected state in step.
        pwSeeIv.setOnClickListener(view -> {
            if (pwEditText
                    .getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                pwEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pwSeeIv.setSelected(false);
            } else {
                pwEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwSeeIv.setSelected(true);
            }
            // Moves the cursor to the end of the text after the transformation is swapped.
            Spannable spannable = pwEditText.getText();
            if (!TextUtils.isEmpty(spannable)) {
                Selection.setSelection(spannable, spannable.length());
            }
        });
        cancelTv.setOnClickListener(v -> {
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.dismiss();
            }
        });
        // An empty field shows a toast and keeps the dialog open. Otherwise connectingVisible is
        // set before connecting so the progress rows go to wifiStateList.
        sureTv.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(pwEditText.getText())) {
                String password = pwEditText.getText().toString();
                selectedAccessPoint.setPassword(password);
                connectingVisible = true;
                connectToNetwork(selectedAccessPoint);
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
            } else {
                ToastUtils.showToast("请输入密码！");
            }

        });
        // A secured or unsaved network that is not free is joined by SSID without asking, on the
        // first tap. For example, a tap on a locked network auto-connects; after a failure, the
        // retry button sets forcePasswordInput and this branch is skipped so the dialog appears.
        // Open saved networks and free ones always get the dialog.
        if (selectedAccessPoint.isSecured() || !selectedAccessPoint.saved) {
            if (!selectedAccessPoint.free && !forcePasswordInput) {
                selectedAccessPoint.showingPasswordDialog = true;
                resetStateLists();
                showConnectingView(wifiStateList, false);
                connectToWifi(selectedAccessPoint.ssid);
                return;
            }
        }
        // The one-shot flag is used up here, so the next plain item tap goes back to
        // auto-connecting.
        forcePasswordInput = false;
        selectedAccessPoint.showingPasswordDialog = true;
        myDialog.setContentView(dialogView);
        myDialog.show();
    }

    /**
     * 连接WiFi
     */
    public final void connectToWifi(String ssid) {
        connecting = true;
        startConnectTimer();
        // The outcome is known only through the Wi-Fi broadcasts and the timeout, because nothing
        // is returned from WifiConnector here.
        new WifiConnector(activity)
                .connect(ssid);
    }

    /**
     * 启动连接超时
     */
    public final void startConnectTimer() {
        // A second call while the timeout runs keeps the original deadline rather than extending
        // it.
        if (connectTimeoutStarted) return;
        cancelConnectTimer();
        connectTimeoutStarted = true;
        LogUtils.i(TAG, "conn startTimeOut");
        // A 20 second window. The one-second ticks do nothing, and only onFinish matters.
        connectTimer = new CountDownTimer(20 * 1000L, 1000L) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // If a connected status, a failure or showFreeFinish already cleared connecting,
                // the expiry only clears the timer.
                if (connecting) {
                    handlePasswordError();
                }
                cancelConnectTimer();
            }
        };
        connectTimer.start();
    }

    /**
     * 取消连接超时
     */
    public final void cancelConnectTimer() {
        LogUtils.i(TAG, "conn cancelTimerOut");
        // The flag is cleared even when there is no timer, so the next startConnectTimer always
        // proceeds.
        connectTimeoutStarted = false;
        if (null != connectTimer) {
            connectTimer.cancel();
            connectTimer = null;
        }
    }

    /**
     * 启动返回倒计时
     */
    public final void startBackTimer() {
        // Started from both the success and failure pages. The guard stops the countdown from
        // restarting when updateConnectStateView runs again on a rebind.
        if (backTimerStarted) return;
        cancelBackTimer();
        backTimerStarted = true;
        // The label shows the current value, which then drops by one per tick, so it counts down
        // from 3.
        backCountdown = 3;
        LogUtils.i(TAG, "conn startBackTimeOut");
        // A 3.5 second total with one-second ticks.
        backTimer = new CountDownTimer(3500L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isActivityInvalid()) {
                    return;
                }
                if (wifiConnBackTv != null) {
                    wifiConnBackTv.setText("返回WiFi列表(" + backCountdown + ")");
                }
                backCountdown--;
            }

            @Override
            public void onFinish() {
                // performClick runs the back branch of onClick, which closes the panel and reloads
                // the list. The retry button cancels this timer before it can fire.
                if (wifiConnBackTv != null) {
                    wifiConnBackTv.setText("返回WiFi列表");
                    wifiConnBackTv.performClick();
                }
                cancelBackTimer();
            }
        };
        backTimer.start();
    }

    /**
     * 取消返回倒计时
     */
    public final void cancelBackTimer() {
        LogUtils.i(TAG, "conn cancelBackTimerOut");
        // The flag is reset even without a timer, so a later startBackTimer always proceeds.
        backTimerStarted = false;
        if (null != backTimer) {
            backTimer.cancel();
            backTimer = null;
        }
    }

    /**
     * 清空WiFi列表适配器数据
     */
    public final void setWifiListVisible(boolean visible) {
        // Only clears the rows, and only when the argument is true. showNearWiFiList calls it with
        // false before setting new data.
        if (wifiListAdapter != null && visible) {
            wifiListAdapter.setData(null);
        }
    }

    /**
     * 设置连接进度动画，开启或关闭旋转刷新动画
     */
    public final void setRunAnimation(boolean flag) {
        if (wifiConnRunIv == null) return;
        // Built once and reused: one full turn every 800 ms around the view's centre, repeating
        // until cleared.
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0f, 360f, // 旋转角度
                    Animation.RELATIVE_TO_SELF, 0.5f, // X轴旋转中心
                    Animation.RELATIVE_TO_SELF, 0.5f); // Y轴旋转中心
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(800); // 动画时长（ms）
            rotateAnimation.setRepeatCount(Animation.INFINITE); // 无限重复
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setStartOffset(10);
        }
        if (flag) {
            wifiConnRunIv.setVisibility(View.VISIBLE);
            // Attaches the animation when none is set, otherwise restarts the one already
            // attached. Turning it off clears the animation and hides the spinner.
            if (wifiConnRunIv.getAnimation() == null) {
                wifiConnRunIv.setAnimation(rotateAnimation);
            } else {
                wifiConnRunIv.startAnimation(rotateAnimation);
            }
        } else {
            wifiConnRunIv.clearAnimation();
            wifiConnRunIv.setVisibility(View.INVISIBLE);
        }
    }

    public final void checkConnectEnvironment() {
        // Simulated checks for the unlock flow, run only while the progress panel is visible and
        // the selected network is free. Rows 11, 12 and 13 are added one after another after
        // random delays of 300–799, 300–799, 1000–1499 and 2000–3999 ms, so showFreeFinish runs
        // between 3.6 and about 7.1 seconds after the call, plus the 500 ms from startConnectFlow.
        if (isActivityInvalid()) {
            return;//如果已经Finish, 不做界面处理;
        }
        if (wifiConnLayout != null && wifiConnLayout.getVisibility() == View.VISIBLE && selectedAccessPoint.free) {
            ThreadUtils.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    addWifiState(new WiFiStateBean(11, "正在检查连接wifi的环境", 1));
                    ThreadUtils.postDelayed(new DelayedTask() {
                        @Override
                        public void run() {
                            if (isActivityInvalid()) {
                                return;//如果已经Finish, 不做界面处理;
                            }
                            addWifiState(new WiFiStateBean(12, "正在检查本机网络状态", 1));
                            ThreadUtils.postDelayed(new DelayedTask() {
                                @Override
                                public void run() {
                                    if (isActivityInvalid()) {
                                        return;//如果已经Finish, 不做界面处理;
                                    }
                                    addWifiState(new WiFiStateBean(13, "正在从云端获取解决方案", 1));
                                    ThreadUtils.postDelayed(new DelayedTask() {
                                        @Override
                                        public void run() {
                                            if (isActivityInvalid()) {
                                                return;//如果已经Finish, 不做界面处理;
                                            }
                                            showFreeFinish();
                                        }
                                    }, randomInRange(2000, 4000));
                                }
                            }, randomInRange(1000, 1500));
                        }
                    }, randomInRange(300, 800));
                }
            }, randomInRange(300, 800));
        }
    }

    /**
     * 显示免费连接检测结果
     */
    public final void showFreeFinish() {
        LogUtils.d(TAG, "---showFreeFinish---");
        // Success needs the connected flag from the state-change broadcast and the current SSID
        // equal to the selected one. Row 14 with state 1 leads to connectStep 2, and state 2 leads
        // to connectStep 3, through the state adapter.
        if (wifiConnected && selectedAccessPoint != null && selectedAccessPoint.getSsid().equals(NetworkUtils4.getSsid(activity))) {
            addWifiState(new WiFiStateBean(14, "成功获取云端数据，连接成功", 1));
        } else {
            addWifiState(new WiFiStateBean(14, "成功获取云端数据，连接失败", 2));
        }
        // This is the end of the unlock flow, so the timeout is cancelled and cannot also report a
        // password error.
        connecting = false;
        cancelConnectTimer();
    }

    public void onWifiItemClick(AccessPoint accessPoint) {
        // A network is treated as connected when its status text contains the localized
        // "connected" string. A connected one opens its details, and any other one becomes the
        // selection.
        if (accessPoint != null && accessPoint.getStatusText().contains(activity.getString(R.string.network_wifi_status_connected))) {
            openWifiDetail(accessPoint);
        } else {
            selectedAccessPoint = accessPoint;
            // Free networks go through the ad-backed unlock dialog. The others go straight to the
            // password path, which may auto-connect without showing the dialog.
            if (accessPoint.free) {
                showUnlockDialog();
            } else {
                showPasswordDialog();
            }
        }

    }

    /**
     * 定位按钮有无
     */
    public final void updateOpenLayouts() {
        // Used when location or permission is missing. With Wi-Fi on, the location prompt is
        // shown; with Wi-Fi off, the Wi-Fi prompt wins. The list is hidden either way.
        boolean flag = isWifiEnabled(wifiManager);
        if (flag) {
            openGpsLayout.setVisibility(View.VISIBLE);
            openWifiLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            openWifiLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            openGpsLayout.setVisibility(View.GONE);
        }
        updateNetworkStatusView();
    }

    public final void registerNetworkCallback() {
        // Scan polling starts here too, so it begins once per created view and runs until
        // onDestroy.
        startScanPolling();
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Limited to Wi-Fi transport, so mobile-data networks produce no callbacks.
            NetworkRequest request = (new NetworkRequest.Builder())
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

    public final void updateNetworkStatusView() {
        if (wifiStateIconIv == null || wifiNameTv == null || wifiStateDesTv == null) {
            return;
        }
        // Three states: no network, Wi-Fi, or anything else, which is shown as mobile.
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        if (type == NetworkUtils.NetworkType.NETWORK_NO) {
            wifiStateIconIv.setImageResource(R.mipmap.tool_conn_unnet);
            wifiNameTv.setText("当前未连接网络");
            wifiStateDesTv.setText("未连接");
        } else if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
            wifiStateIconIv.setImageResource(R.mipmap.tool_conn_wifi);
            wifiStateDesTv.setText("正在使用WiFi网络");
            wifiNameTv.setText("已自动为您优化网络");
        } else {
            wifiStateIconIv.setImageResource(R.mipmap.tool_conn_net);
            wifiStateDesTv.setText("正在使用移动网络");
            wifiNameTv.setText("已自动为您优化网络");
        }
    }

    public final void showFreeVideoAd() {
        // The result is not returned here. Closing the ad posts a CloseFullScreenVideoEvent with
        // this position, which onContinueEvent handles.
        AdDisplayer.getInstance(activity).showVideoAd(activity, CloseFullScreenVideoEvent.POSITION_NET_WF);
    }

    public final void showUnlockVideoAd() {
        // No ad is requested while the host is finishing or the fragment is detached.
        if (isActivityInvalid()) {
            return;
        }
        showFreeVideoAd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(CloseFullScreenVideoEvent event) {
        // Runs after the ad closes, or is called directly by the unlock dialog when the SSID is
        // already unlocked. Clearing connectingVisible routes every later progress row to
        // unlockWifiStateList.
        if (event != null && event.getPosition() == CloseFullScreenVideoEvent.POSITION_NET_WF) {
            connectingVisible = false;
            if (selectedAccessPoint == null) {
                handlePasswordError();
                return;
            }
            // An open, saved network is joined through its configuration with an empty password.
            // Any other network is joined by SSID through WifiConnector.
            if (!selectedAccessPoint.isSecured() && selectedAccessPoint.saved) {
                selectedAccessPoint.setPassword("");
                connectToNetwork(selectedAccessPoint);
            } else {
                updateWifiNameView(selectedAccessPoint);
                connectToWifi(selectedAccessPoint.ssid);
            }
            // Opens the unlock-mode progress page and schedules the simulated checks. Their final
            // row is what decides the result.
            startConnectFlow();
            // When the event does not report an unlock, the stored password for this SSID is
            // removed from the unlock store.
            if (!event.isUnLock() && null != unlockHelper) {
                unlockHelper.removePassword(selectedAccessPoint.ssid);
            }
        }
    }

    public final boolean isActivityInvalid() {
        // The common guard before any view or dialog work from delayed tasks, broadcasts and async
        // results.
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }

    public final void startConnectFlow() {
        // Losing the selection counts as a failure. handlePasswordError then runs with
        // connectingVisible false and reaches showFreeFinish.
        if (selectedAccessPoint == null) {
            ToastUtils.showToast("当前WiFi信息已失效！");
            handlePasswordError();
            return;
        }
        // Both lists are reseeded so earlier rows do not carry over.
        resetStateLists();
        showConnectingView(unlockWifiStateList, true);
        // The 500 ms delay lets the panel appear before checkConnectEnvironment, which needs it
        // visible, adds rows.
        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                checkConnectEnvironment();
            }
        }, 500);
    }

    /**
     * 根据WiFi状态刷新顶部网络信息，并推进连接进度
     */
    public void updateWifiNameView(AccessPoint accessPoint) {
        // Updates the header and, for the selected network, turns its status text into progress
        // rows. showNearWiFiList calls it for each shown network, so every rescan can advance the
        // progress page.
        if (!isActivityInvalid() && wifiNameTv != null && wifiStateDesTv != null && wifiStateIconIv != null) {
            // The header says Wi-Fi is in use when this network is connected. While connecting to
            // the selected free network, it instead says there is no network.
            if (accessPoint != null && accessPoint.getStatusText().contains(activity.getString(R.string.network_wifi_status_connected))) {
                wifiStateIconIv.setImageResource(R.mipmap.tool_conn_wifi);
                wifiStateDesTv.setText("正在使用WiFi网络");
                wifiNameTv.setText("已自动为您优化网络");
            } else if (connecting) {
                if (selectedAccessPoint != null && selectedAccessPoint.ssid.equals(accessPoint.ssid) && selectedAccessPoint.free) {
                    wifiStateIconIv.setImageResource(R.mipmap.tool_conn_unnet);
                    wifiNameTv.setText("当前未连接网络");
                    wifiStateDesTv.setText("未连接");
                }
            }
            if (accessPoint != null) {
                // Progress rows are added only for the selected network, only while connecting,
                // and only in the password flow with the panel visible.
                if (selectedAccessPoint != null && selectedAccessPoint.ssid.equals(accessPoint.ssid) && connecting && connectingVisible) {
                    if (wifiConnLayout != null && wifiConnLayout.getVisibility() == View.VISIBLE) {
                        // Authenticating adds row 2 as done, then 300 ms later row 3 with state 0.
                        // That row 3 state is later raised to 1 on success or to 2 by
                        // handlePasswordError.
                        if (getString(R.string.network_wifi_status_authenticating).equals(accessPoint.getStatusText())) {
                            addWifiState(new WiFiStateBean(2, "正在分配接入", 1));
                            ThreadUtils.postDelayed(new DelayedTask() {
                                @Override
                                public void run() {
                                    if (isActivityInvalid()) {
                                        return;
                                    }
                                    addWifiState(new WiFiStateBean(3, "正在验证密码", 0));
                                }
                            }, 300L);
                        } else if (getString(R.string.network_wifi_status_obtaining_ip_address).equals(accessPoint.getStatusText())) {
                            // Obtaining an IP address marks row 3 as state 1, which is not a
                            // failure state, so the page stays on step 1.
                            addWifiState(new WiFiStateBean(3, "验证密码成功", 1));
                        } else if (accessPoint.getStatusText().contains(activity.getString(R.string.network_wifi_status_connected))) {
                            // Connected ends the attempt. Row 4 with state 1 is bound by the state
                            // adapter as success, which switches to connectStep 2 and starts the
                            // back timer.
                            connecting = false;
                            cancelConnectTimer();
                            addWifiState(new WiFiStateBean(4, "正在获取ip地址", 1));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAdStateChanged(int state) {
        // Only states 1 and 3 are handled, and other values are ignored. Both act after a 500 ms
        // delay.
        if (state == 1) {
            registerWifiReceiver();
            ThreadUtils.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    loadWifiList();
                }
            }, 500L);
        } else if (state == 3) {
            // The receiver is dropped immediately, and only the layout refresh is delayed.
            unregisterWifiReceiver();
            ThreadUtils.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    updateOpenWifiLayout();
                }
            }, 500L);
        }
    }

    public Network getCurrentNetwork() {
        return this.currentNetwork;
    }

    public void setCurrentNetwork(Network currentNetwork) {
        this.currentNetwork = currentNetwork;
    }

    /**
     * 忘记已保存WiFi（从系统移除配置）
     */
    public void forgetSavedNetwork(AccessPoint accessPoint) {
        // Copies the saved configuration from the matching scanned entry, the last match winning,
        // onto the given network, then removes it from the system by networkId. With an empty list
        // or no configuration, nothing is removed.
        if (accessPoint != null && accessPoints != null && !accessPoints.isEmpty()) {
            for (AccessPoint itemAp : accessPoints) {
                if (itemAp.ssid.equals(accessPoint.ssid)) {
                    accessPoint.setConfiguration(itemAp.config);
                }
            }
            WifiConfiguration configuration = accessPoint.config;
            if (configuration != null) {
                wifiManager.removeNetwork(configuration.networkId);
            }
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onVisible() {
        // Cached network state is re-read 500 ms after the fragment becomes visible, so the next
        // scan conversion uses fresh values. The wall ad is reloaded into the same view.
        super.onVisible();
        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                if (isActivityInvalid()) {
                    return;
                }
                refreshNetworkInfo();
            }
        }, 500L);
        if (foxWallPresenter != null && foxWallView != null) {
            foxWallPresenter.loadAd(foxWallView, 2);
        }
    }

    @Override
    public void initImmersionBar() {
        // White status and navigation bars with dark status-bar icons, without full-screen or
        // keyboard adjustment.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.keyboardEnable(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarColor("#ffffff");
        immersionBar.init();
    }

    /**
     * Inner receiver that shares the fragment's fields. Receivers registered without a handler run
     * on the main thread, so it can touch views and the shared list directly.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive between onStart and the host finishing, and they are ignored
            // once the host is invalid.
            if (isActivityInvalid()) return;

            try {
                String action = intent.getAction();
                // 1. 优先判空，防止NPE
                if (TextUtils.isEmpty(action)) return;

                // 2. 映射 action 到消息
                int what = -1;
                // The strings are the values of the four action constants added in
                // registerWifiReceiver. Any other action returns early.
                switch (action) {
                    case "android.net.conn.CONNECTIVITY_CHANGE":
                        what = 0;
                        break;
                    case "android.net.wifi.SCAN_RESULTS":
                        what = 1;
                        break;
                    case "android.net.wifi.STATE_CHANGE":
                        what = 2;
                        break;
                    case "android.net.wifi.supplicant.STATE_CHANGE":
                        what = 3;
                        break;
                    default:
                        return; // 不相关广播直接返回
                }

                // A connectivity change reloads the list and the prompts after 500 ms.
                if (what == 0) {
                    ThreadUtils.postDelayed(new DelayedTask() {
                        @Override
                        public void run() {
                            if (isActivityInvalid()) return;
                            loadWifiList();
                            updateOpenWifiLayout();
                        }
                    }, 500L);
                } else if (what == 1) {
                    // Every scan result rebuilds the list. Only the first one after returning from
                    // location settings also runs refreshWifiList, with whatever network info the
                    // intent carries.
                    loadWifiList();
                    if (!showWifiList) {
                        showWifiList = true;
                        NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        refreshWifiList(netInfo);
                    }
                } else if (what == 2) {
                    loadWifiList();
                    // The state-change intent carries the NetworkInfo that refreshWifiList stores
                    // as networkInfo, so later scans mark the connected entry.
                    NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    refreshWifiList(netInfo);
                    // Reset first, then set only on CONNECTED, so any other reported state leaves
                    // it false for showFreeFinish.
                    wifiConnected = false;
                    if (NetworkInfo.State.DISCONNECTED == netInfo.getState()) {
                        // 断开连接
                        LogUtils.i(TAG, "wifi没连接上,已断开");
                    } else if (NetworkInfo.State.CONNECTED == netInfo.getState()) {
                        WifiInfo info = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                        LogUtils.i(TAG, NetworkUtils4.getSsid(context) + "：wifi连接上了");
                        wifiConnected = true;
                        // In the unlock flow a connection ends the attempt here. In the password
                        // flow updateWifiNameView clears connecting when the connected status is
                        // seen.
                        if (!connectingVisible) {
                            connecting = false;
                        }
                    }
                } else if (what == 3) {
                    try {
                        // Converts the new supplicant state to a DetailedState for the checks
                        // below.
                        NetworkInfo.DetailedState detailedState =
                                WifiInfo.getDetailedStateOf((SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE));
                        // -1 is the default used when the intent carries no error extra.
                        int supplicantErrorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                        LogUtils.i(TAG, "当前网络连接状态码：" + supplicantErrorCode + "；连接状态 --->>> " + detailedState);
                        // Error code 1 together with a DISCONNECTED state is logged as a wrong
                        // password. The SSID is recorded through NetworkUtils4 and handled as a
                        // failed attempt. Other states with this code are ignored.
                        if (supplicantErrorCode == 1) {
                            String currentSSID = wifiManager.getConnectionInfo().getSSID();
                            LogUtils.i(TAG, currentSSID + "：密码错误，连接状态 --->>>" + detailedState);
                            if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                                NetworkUtils4.recordWrongPassword(currentSSID, activity);
                                handlePasswordError();
                            } else if (detailedState == NetworkInfo.DetailedState.SCANNING) {
                            }

                        }
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void registerWifiReceiver() {
        // Each call creates a new receiver and replaces the field. unregisterWifiReceiver only
        // removes the instance currently stored.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        activity.registerReceiver(wifiReceiver, intentFilter);
    }

    public final void unregisterWifiReceiver() {
        // Unregistering a receiver that is not registered throws. The exception is caught and
        // printed.
        try {
            if (activity != null) {
                activity.unregisterReceiver(wifiReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkLocationSwitch() {
        // When location is on, only the runtime permission is requested. Otherwise a settings
        // screen is opened with request code 1002, and its return is handled in onActivityResult.
        if (NetworkUtils2.isLocationEnabled(activity)) {
            requestLocationPermission();
        } else {
            try {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1002);
            } catch (Exception e) {
                // The main settings screen is the fallback when no location-settings activity
                // exists. If that fails too, the permission is requested directly.
                try {
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1002);
                } catch (Exception e1) {
                    requestLocationPermission();
                }
            }
        }
    }

    public final void refreshNetworkInfo() {
        // Caches networkInfo and wifiInfo for scanWifiList. With no active network only the header
        // is updated, and the old cached values stay.
        if (isActivityInvalid()) return;
        if (NetworkUtils.hasActiveNetwork()) {
            networkInfo = getActiveNetworkInfo();
            wifiInfo = wifiManager.getConnectionInfo();
        } else {
            updateNetworkStatusView();
        }
    }

    public final void updateConnectStateView() {
        // Does nothing unless all six panel views exist. Step 1 reads selectedAccessPoint's SSID,
        // which showConnectingView has already checked.
        if (wifiConnResultIv != null && wifiConnStateTv != null && wifiConnStateRv != null && wifiConnResultTv != null
                && wifiConnBackTv != null && wifiConnInputTv != null) {
            // Step 1 shows the spinner and the live rows and hides the result and both buttons. It
            // rebuilds the rows adapter, which can itself move the page to step 2 or 3.
            if (connectStep == 1) {
                setRunAnimation(true);
                wifiConnStateTv.setText("正在连接" + selectedAccessPoint.ssid);
                wifiConnResultIv.setVisibility(View.VISIBLE);
                wifiConnResultIv.setImageResource(R.mipmap.wifi_conn_wifi);
                wifiConnStateRv.setVisibility(View.VISIBLE);
                wifiConnResultTv.setVisibility(View.INVISIBLE);
                wifiConnBackTv.setVisibility(View.INVISIBLE);
                wifiConnInputTv.setVisibility(View.INVISIBLE);
                setWifiStateDataList(passwordUnlockMode ? unlockWifiStateList : wifiStateList);
            } else if (connectStep == 2) {
                // Success hides the rows, shows the success image and text, and starts the
                // auto-return countdown. The retry button stays hidden.
                setRunAnimation(false);
                wifiConnStateRv.setVisibility(View.INVISIBLE);
                wifiConnResultIv.setVisibility(View.VISIBLE);
                wifiConnResultIv.setImageResource(R.mipmap.wifi_conn_dialog_success);
                wifiConnStateTv.setText("连接成功");
                wifiConnResultTv.setVisibility(View.VISIBLE);
                wifiConnResultTv.setText("当前WiFi状态安全，可放心上网");
                wifiConnBackTv.setVisibility(View.VISIBLE);
                wifiConnInputTv.setVisibility(View.INVISIBLE);
                startBackTimer();
            } else if (connectStep == 3) {
                // Failure shows the retry button, whose label and effect depend on
                // passwordUnlockMode, and also starts the auto-return countdown.
                setRunAnimation(false);
                wifiConnResultIv.setVisibility(View.VISIBLE);
                wifiConnStateRv.setVisibility(View.INVISIBLE);
                wifiConnResultIv.setImageResource(R.mipmap.wifi_conn_dialog_fail);
                wifiConnStateTv.setText(passwordUnlockMode ? "解锁失败" : "连接失败");
                wifiConnResultTv.setVisibility(View.VISIBLE);
                wifiConnResultTv.setText(passwordUnlockMode
                        ? "本次尝试解锁失败 请多试几次提高成功率"
                        : "请检查输入密码是否正确");
                wifiConnBackTv.setVisibility(View.VISIBLE);
                wifiConnInputTv.setText(passwordUnlockMode ? "再试一次" : "重新输入");
                wifiConnInputTv.setVisibility(View.VISIBLE);
                startBackTimer();
            }
        }
    }

    public final void setWifiStateDataList(List<WiFiStateBean> stateList) {
        // Builds a new adapter over the given list each time. Binding a row also checks it: state
        // 1 on rows 4 or 14 means success, and state 2 on rows 3 or 14 means failure. connectStep
        // is set before updateConnectStateView, whose steps 2 and 3 do not rebuild this adapter,
        // so the rebinds cannot loop.
        wifiConnStateAdapter = new BaseRecyclerAdapter<WiFiStateBean>(activity, R.layout.item_wifi_state_page, stateList) {
            @Override
            public void convert(ItemViewHolder holder, WiFiStateBean bean, int position) {
                ((TextView) holder.getView(R.id.contentTv)).setText(bean.getContent());
                if (bean.getState() == 1 && (bean.getId() == 4 || bean.getId() == 14)) {
                    LogUtils.d(TAG, "验证成功！！！");
                    connectStep = 2;
                    updateConnectStateView();
                } else if (bean.getState() == 2 && (bean.getId() == 3 || bean.getId() == 14)) {
                    LogUtils.d(TAG, "验证失败！！！");
                    connectStep = 3;
                    updateConnectStateView();
                }
            }
        };
        // Switching happens only when a row is bound, so the panel changes when the adapter binds
        // the matching row.
        wifiConnStateRv.setAdapter(wifiConnStateAdapter);
        // Scrolls to the newest row so the latest step is visible.
        wifiConnStateRv.scrollToPosition(stateList.size() - 1);
    }

    public final void showNearWiFiList() {
        // Shows the list only with location on and fine permission granted. Otherwise the prompts
        // are recomputed. An empty list returns without touching the adapter, so the previous rows
        // stay.
        if (NetworkUtils2.isLocationEnabled(activity)
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (accessPoints != null && !accessPoints.isEmpty()) {
                setWifiListVisible(false);
                // 按列表数量决定可免费连接的个数
                int freeCount = accessPoints.size() <= 9 ? 3 : accessPoints.size() <= 15 ? 4 : accessPoints.size() <= 20 ? 5 : 6;
                List<AccessPoint> showList = new CopyOnWriteArrayList<>(accessPoints);
                try {
                    Iterator<AccessPoint> iterator = showList.iterator();
                    // index counts only entries marked free. freeCount depends on list size: up to
                    // 9 gives 3, 10–15 gives 4, 16–20 gives 5, and more gives 6. For example, 12
                    // networks with the switch on mark the first 4 networks that are not
                    // connected, in sorted order, as free.
                    int index = 0;
                    while (iterator.hasNext()) {
                        AccessPoint accessPoint = iterator.next();
                        // The free flag is set on the shared AccessPoint objects, which the copy
                        // also holds, so accessPoints sees it too. With the switch off, none are
                        // free.
                        if (AgreementConfig.config.getFree_wifi_switch() == 1
                                && !accessPoint.getStatusText().contains(getString(R.string.network_wifi_status_connected)) && index < freeCount) {
                            accessPoint.free = true;
                        } else {
                            accessPoint.free = false;
                        }
                        // Only secured or free networks with a meaningful status (not empty, not
                        // just "saved") go through updateWifiNameView, which may add progress rows
                        // for the selected one.
                        if ((accessPoint.isSecured() || accessPoint.free) && !accessPoint.getStatusText().isEmpty()
                                && !getString(R.string.network_wifi_status_saved).equals(accessPoint.getStatusText())) {
                            LogUtils.d(TAG, "onBindViewHolder");
                            updateWifiNameView(accessPoint);
                        }
                        if (accessPoint.free) index++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A copy-on-write snapshot goes to the adapter, so later changes to accessPoints
                // do not alter what the adapter holds.
                if (wifiListAdapter != null) {
                    LogUtils.d(TAG, "showNearWiFiList");
                    wifiListAdapter.setData(showList);
                }
            }
            return;
        }
        updateOpenLayouts();
    }

    public final void resetStateLists() {
        // Lists are cleared in place rather than replaced, so the panel adapter that holds them
        // sees the reset. Each list starts with one state-0 row: 1 for the password flow, 11 for
        // the unlock flow.
        if (wifiStateList == null) {
            wifiStateList = new ArrayList<>();
        }
        wifiStateList.clear();
        wifiStateList.add(new WiFiStateBean(1, "正在初始化", 0));
        if (unlockWifiStateList == null) {
            unlockWifiStateList = new ArrayList<>();
        }
        unlockWifiStateList.clear();
        unlockWifiStateList.add(new WiFiStateBean(11, "正在检查连接wifi的环境", 0));
    }

    public final void loadFoxWallAd() {
        // A new presenter is created on each call. onDestroy releases the one stored last.
        foxWallPresenter = new FoxWallPresenter(activity);
        foxWallPresenter.loadAd(foxWallView, 2);
    }

    /**
     * 更新或追加连接状态条目
     */
    public final void addWifiState(WiFiStateBean bean) {
        LogUtils.d(TAG, "upDataWifiState==" + bean.getContent());
        // Upserts by row id into the list chosen by connectingVisible. An existing row keeps its
        // text and only takes the new state. For example, row 3 added as "正在验证密码" with state 0 and
        // later sent with state 2 keeps that text and becomes a failure row. If the chosen list
        // was never created, the row is dropped.
        boolean found = false;
        if (connectingVisible) {
            if (wifiStateList == null) {
                return;
            }
            if (wifiStateList.isEmpty()) {
                wifiStateList.add(bean);
            } else {
                for (WiFiStateBean item : wifiStateList) {
                    if (item.getId() == bean.getId()) {
                        item.setState(bean.getState());
                        found = true;
                    }
                }
                if (!found) {
                    wifiStateList.add(bean);
                }
            }
            // Rebuilding the adapter makes every row bind again, which is how a new success or
            // failure row changes the page.
            setWifiStateDataList(wifiStateList);
        } else {
            if (unlockWifiStateList == null) {
                return;
            }
            if (unlockWifiStateList.isEmpty()) {
                unlockWifiStateList.add(bean);
            } else {
                for (WiFiStateBean item : unlockWifiStateList) {
                    if (item.getId() == bean.getId()) {
                        item.setState(bean.getState());
                        found = true;
                    }
                }
                if (!found) {
                    unlockWifiStateList.add(bean);
                }
            }
            setWifiStateDataList(unlockWifiStateList);
        }
    }

    public final void showUnlockDialog() {
        // Nothing happens when AdAvailabilityUtil says no ad can be shown, so tapping a free
        // network then has no effect.
        if (AdAvailabilityUtil.canShowAd()) {
            hasUnlocked = false;
            if (unlockHelper != null) {
                hasUnlocked = unlockHelper.isUnlocked(selectedAccessPoint.ssid);
            }
            // The dialog is created once and reused. It is shown only when it is not already
            // showing, and it always gets a fresh listener bound to the current selection.
            if (unlockDialog == null) {
                unlockDialog = WifiUnlockDialogFragment.newInstance();
                unlockDialog.show(getChildFragmentManager(), TAG, selectedAccessPoint.label, selectedAccessPoint.summary, hasUnlocked);
            } else if (!unlockDialog.isShowing()) {
                unlockDialog.show(getChildFragmentManager(), TAG, selectedAccessPoint.label, selectedAccessPoint.summary, hasUnlocked);
            }
            unlockDialog.setOnActionListener(new UnlockActionListener() {
                @Override
                public void onAction(int action) {
                    // Action 0 continues: an already unlocked SSID skips the ad and calls
                    // onContinueEvent with a locally built event. Action 1 opens the password
                    // path, and other actions are ignored.
                    if (action == 0) {
                        if (hasUnlocked) {
                            onContinueEvent(new CloseFullScreenVideoEvent(CloseFullScreenVideoEvent.POSITION_NET_WF));
                        } else {
                            showUnlockVideoAd();
                        }
                    } else if (action == 1) {
                        showPasswordDialog();
                    }
                }
            });
        }
    }

    public final void updateOpenWifiLayout() {
        // Wi-Fi on but location or permission missing is handed to updateOpenLayouts. Otherwise
        // the location prompt is hidden and Wi-Fi state alone decides what is shown.
        if (isWifiEnabled(wifiManager) && (!NetworkUtils2.isLocationEnabled(activity)
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            updateOpenLayouts();
            return;
        }
        openGpsLayout.setVisibility(View.GONE);
        if (isWifiEnabled(wifiManager)) {
            openWifiLayout.setVisibility(View.GONE);
            // The list stays hidden while the progress panel is visible.
            if (wifiConnLayout == null || wifiConnLayout.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (!NetworkUtils.hasActiveNetwork()) {
                updateNetworkStatusView();
            }
        } else {
            openWifiLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The header is refreshed 800 ms after Wi-Fi is found off.
            ThreadUtils.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    updateNetworkStatusView();
                }
            }, 800L);
        }
    }

    public final boolean isWifiEnabled(WifiManager manager) {
        // A null manager counts as Wi-Fi off.
        return manager != null && manager.isWifiEnabled();
    }

    public void refreshWifiList(NetworkInfo netInfo) {
        // Both subscription and delivery use the main thread, so refreshConnectedList runs there
        // and updates accessPoints without racing loadWifiList's main-thread delivery.
        Single.create((SingleEmitter<List<AccessPoint>> emitter) -> refreshConnectedList(netInfo, emitter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<AccessPoint>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<AccessPoint> result) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        // An empty result leaves the list as it is.
                        if (!result.isEmpty() && accessPoints != null) {
                            accessPoints.clear();
                            accessPoints.addAll(result);
                            showNearWiFiList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 刷新已连接/更新信息，返回新AccessPoints（flag用于判断是否真正刷新）
     */
    private void refreshConnectedList(NetworkInfo netInfo, SingleEmitter<List<AccessPoint>> emitter) throws Exception {

        // Re-applies the latest connection state to the existing entries without a new scan. A
        // null argument keeps the cached networkInfo, while WifiInfo and the matching
        // configuration are always re-read.
        if (netInfo != null) {
            networkInfo = netInfo;
        }
        wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
            lastWifiConfiguration = getConfiguration(wifiInfo.getNetworkId());
        }
        if (lastWifiConfiguration != null) {
            LogUtils.d(TAG, "updateNetworkInfo lastWifiConfiguration.networkId==" + lastWifiConfiguration.networkId);
        }
        // update returns true when an entry changed, and only then is the list re-sorted, so the
        // connected entry moves to its sorted place.
        boolean flag = false;
        if (accessPoints != null && !accessPoints.isEmpty()) {
            for (AccessPoint accessPoint : accessPoints) {
                if (accessPoint.update(lastWifiConfiguration, wifiInfo, networkInfo)) {
                    flag = true;
                }
            }
            if (flag) {
                Collections.sort(accessPoints);
            }
            // When accessPoints is empty nothing is emitted, so neither callback runs. A copy goes out, since
            // onSuccess clears accessPoints before adding the result.
            emitter.onSuccess(new ArrayList<>(accessPoints));
        }

    }

}
