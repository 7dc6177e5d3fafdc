/*
 * Lets the user choose how a floating network-speed window is shown, stored in Hawk under
 * KEY_SHOW_NET_FLOW_WINDOW_TYPE. The activity binds PollingService for its lifetime and, after
 * each change, calls setFlowRunningNow(true) on it once the connection is up. Visible modes need
 * the overlay permission on API 23 and above. Without it, the user is sent to the system
 * permission screen with request code 11, and onActivityResult then either stores the choice or
 * falls back. NetSpeedConfig.enabled is the shared switch: the visible modes turn it on and "not
 * shown" turns it off.
 */
package com.garrilix.wifi.main.activity;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.main.service.PollingService;
import com.garrilix.wifi.netspeed.NetSpeedConfig;
import com.garrilix.wifi.utils.EventTracker;
import com.garrilix.wifi.utils.NetworkUtils3;
import com.garrilix.wifi.utils.OverlayPermissionUtil;
import com.garrilix.wifi.utils.RomUtil;
import com.garrilix.wifi.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

public class FloatingBallSettingActivity extends BaseActivity implements View.OnClickListener {
    public TextView authorizedText;
    public LinearLayout authorizedLayout;
    public RelativeLayout unAuthorizedLayout;
    public TextView alwaysShowText;
    public TextView onlyAppShowText;
    public TextView notShowText;

    /**
     * Set asynchronously by the connection and cleared on disconnect, so it is null until binding
     * completes; every use checks for null.
     */
    public PollingService pollingService;
    public ServiceConnection serviceConnection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating_ball_setting);
        initImmersionBar();
        bindPollingService();
        initViews();
        // Only one of the two layouts is visible, chosen by the current permission state.
        if (OverlayPermissionUtil.hasOverlayPermission(this)) {
            authorizedLayout.setVisibility(View.VISIBLE);
            unAuthorizedLayout.setVisibility(View.GONE);
        } else {
            authorizedLayout.setVisibility(View.GONE);
            unAuthorizedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The connection object is created once and reused, so onDestroy unbinds the same instance
     * that was bound.
     */
    public final void bindPollingService() {
        Intent intent = new Intent(FloatingBallSettingActivity.this, PollingService.class);
        if (null == serviceConnection) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    PollingService.LocalBinder binder = (PollingService.LocalBinder) iBinder;
                    pollingService = binder.getService();
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    pollingService = null;
                }
            };
        }
        // BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while this
        // binding lasts.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 matches the request code used in applyDisplayType when the permission screen is
        // opened.
        if (requestCode == 11) {
            if (Build.VERSION.SDK_INT >= 23 && !OverlayPermissionUtil.hasOverlayPermission(this)) {
                ToastUtils.showToast(R.string.permission_result);
                if (unAuthorizedLayout != null)
                    unAuthorizedLayout.setVisibility(View.VISIBLE);
                if (authorizedLayout != null)
                    authorizedLayout.setVisibility(View.GONE);
                // Stores 0, which matches none of 1, 2 or 3. As a result, initViews ticks no
                // option the next time this screen opens.
                Hawk.put("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 0);
            } else {
                // The permission is now present, or the device is below API 23, so this call takes
                // the storing branch. It enables the window and saves 1.
                applyDisplayType(1);
                if (alwaysShowText != null)
                    alwaysShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gou, 0);
                if (unAuthorizedLayout != null)
                    unAuthorizedLayout.setVisibility(View.GONE);
                if (authorizedLayout != null)
                    authorizedLayout.setVisibility(View.VISIBLE);
                EventTracker.getInstance().trackEvent(this, "count_set_xfc");
            }
        }
    }

    public final void initViews() {
        ImageView backImg = findViewById(R.id.back);
        unAuthorizedLayout = findViewById(R.id.unAuthorizedLay);
        authorizedText = findViewById(R.id.authorizedTv);
        authorizedLayout = findViewById(R.id.authorizedLay);
        alwaysShowText = findViewById(R.id.alwaysShowTv);
        onlyAppShowText = findViewById(R.id.onlyAppShowTv);
        notShowText = findViewById(R.id.notShow);

        backImg.setOnClickListener(this);
        authorizedText.setOnClickListener(this);
        alwaysShowText.setOnClickListener(this);
        onlyAppShowText.setOnClickListener(this);
        notShowText.setOnClickListener(this);

        // 初始化三个按钮的默认选项：1 始终显示，2 仅应用内显示，3 不显示
        int showNetType = Hawk.get("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 1);
        // Hawk returns 1 when nothing is stored, so a first visit shows "always show" ticked. A
        // stored 0 leaves all three options unticked.
        alwaysShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                showNetType == 1 ? R.mipmap.icon_gou : 0, 0);
        onlyAppShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                showNetType == 2 ? R.mipmap.icon_gou : 0, 0);
        notShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                showNetType == 3 ? R.mipmap.icon_gou : 0, 0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.authorizedTv) {
            // Asks for the always-show mode, which opens the permission screen when the permission
            // is missing. Tick marks are updated on return in onActivityResult.
            applyDisplayType(1);
        } else if (id == R.id.alwaysShowTv) {
            // Tick marks are set before applyDisplayType runs, whatever its permission check
            // decides.
            alwaysShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gou, 0);
            onlyAppShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            notShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            applyDisplayType(1);
        } else if (id == R.id.onlyAppShowTv) {
            alwaysShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            onlyAppShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gou, 0);
            notShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            applyDisplayType(2);
        } else if (id == R.id.notShow) {
            // Not showing needs no overlay permission, so this path skips the check and stores 3
            // directly.
            selectNotShow();
            alwaysShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            onlyAppShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            notShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gou, 0);
            Hawk.put("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 3);
        }
    }

    public final void applyDisplayType(int windowType) {
        // On API 23 and above without the permission, nothing is stored here; the saved type and
        // NetSpeedConfig.enabled stay as they were.
        if (Build.VERSION.SDK_INT >= 23 && !OverlayPermissionUtil.hasOverlayPermission(this)) {
            // 特定ROM的8.1.0系统只提示，不跳转权限页
            if (RomUtil.isSpecialRom() && "8.1.0".equals(NetworkUtils3.getSystemVersion())) {
                // On this path only a toast appears, and no result comes back through
                // onActivityResult.
                ToastUtils.showToast(R.string.permission_result);
            } else {
                // 跳转到系统悬浮窗权限编辑界面
                AppApplication.skipSplashOnce = true;
                Intent settingIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + AppApplication.getContext().getPackageName()));
                startActivityForResult(settingIntent, 11);
            }
        } else {
            // Only types 1 and 2 turn the window on. A 3 passed here would be stored without
            // changing NetSpeedConfig.enabled.
            if (windowType == 1 || windowType == 2) {
                // 显示悬浮球
                NetSpeedConfig.enabled = true;
            }
            Hawk.put("KEY_SHOW_NET_FLOW_WINDOW_TYPE", windowType);
        }

        // Runs in both branches, including when the user was only sent to the permission screen.
        if (null != pollingService) {
            pollingService.setFlowRunningNow(true);
        }
    }

    /**
     * 选择不显示
     */
    public final void selectNotShow() {
        // 不显示悬浮球
        NetSpeedConfig.enabled = false;
        Hawk.put("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 3);

        if (null != pollingService) {
            pollingService.setFlowRunningNow(true);
        }
    }

    /**
     * White status and navigation bars with dark status icons; init() applies the collected
     * settings.
     */
    public final void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }
}
