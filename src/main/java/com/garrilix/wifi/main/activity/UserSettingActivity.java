/*
 * Runs the account and feature settings screen: it reads an "isTool" flag and a list of feature
 * rows from the launching intent, builds one clickable row per feature, and wires two switches
 * whose state is kept in Hawk. Clicks on rows, the back arrow and the two account actions all pass
 * through the single onClick method, which dispatches by view id or by the feature stored as the
 * row's tag. Turning the floating speed window on may leave the app for the overlay permission
 * screen, and onActivityResult with request code 11 finishes that flow. Cancelling the account
 * calls the server, wipes stored rewards and user data, and ends in a dialog whose button stays
 * disabled until a countdown runs out, then exits the process.
 */
package com.garrilix.wifi.main.activity;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseActivity;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeMeFeatures;
import com.garrilix.wifi.bean.LogoutEvent;
import com.garrilix.wifi.bean.NetworkChangeEvent;
import com.garrilix.wifi.listener.ResponseListener;
import com.garrilix.wifi.main.model.LogoutRequest;
import com.garrilix.wifi.main.service.PollingService;
import com.garrilix.wifi.netspeed.NetSpeedConfig;
import com.garrilix.wifi.notification.NotificationHelper;
import com.garrilix.wifi.update.AppUpdater;
import com.garrilix.wifi.utils.AppInfoUtil;
import com.garrilix.wifi.utils.EventTracker;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.NetworkUtils3;
import com.garrilix.wifi.utils.RomUtil;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.UrlUtils;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.view.BarView;
import com.garrilix.wifi.view.ContentDialog;
import com.garrilix.wifi.view.LoadingDialog;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept in a field so that showDestroyExitDialog can dismiss it once the logout request has
     * finished.
     */
    private ContentDialog confirmDialog;
    /**
     * Read from the "isTool" intent extra in initViews; it picks the title, the notification row's
     * visibility, the cancellation warning text and what Back does.
     */
    private boolean isToolMode;

    /**
     * Exit button and the counter that startExitCountdown decreases once per second; the button is
     * enabled only after the counter drops below zero.
     */
    private Button exitButton;
    private int exitCountdown;
    /**
     * Confirm button of the newest cancellation dialog and its counter; startDestroyCountdown
     * compares against this field to stop timer chains that belong to an older dialog.
     */
    private Button destroyConfirmButton;
    private int destroyCountdown;
    private NotificationManager notificationManager;
    /**
     * Created on first use in checkAppUpdate and reused for later update checks.
     */
    private AppUpdater updatePresenter;
    private LoadingDialog progressDialog;
    /**
     * Kept so the permission paths can switch it back off when the overlay permission is not
     * granted.
     */
    private Switch flowPopSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        initImmersionBar();
        initViews();
        // Logged only once layout, bar styling and views are set up, so every screen entry is
        // counted.
        EventTracker.getInstance().trackEvent(this, "count_into_function");
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        // Code 11 is the request code that requestOverlayPermission passes to
        // startActivityForResult for the overlay settings screen.
        if (requestCode == 11) {
            // Below Android M there is no runtime overlay permission, so the flow is treated as
            // granted; from M on, the live permission state decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
                ToastUtils.showToast(R.string.permission_result);
                if (flowPopSwitch != null) {
                    // setChecked(false) on a checked switch fires its listener, which calls
                    // disableNetFlowWindow and writes the "off" values back to Hawk.
                    flowPopSwitch.setChecked(false);
                }
            } else {
                // Same three writes as the already-granted branch of requestOverlayPermission:
                // flag on, window type 1, NetSpeedConfig enabled.
                Hawk.put("KEY_SHOW_NET_FLOW_WINDOW", true);
                Hawk.put("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 1);
                NetSpeedConfig.enabled = true;
                EventTracker.getInstance().trackEvent(this,"count_set_xfc");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In tool mode the screen sits on top of its caller, so a normal back is used; otherwise
        // HomeActivity is started explicitly and this screen finishes.
        if (isToolMode) {
            super.onBackPressed();
        } else {
            returnToHome();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.destroyAccountTv) {//注销账号
            showDestroyAccountDialog();
        } else if (id == R.id.exitAccountTv) {//退出登录
            showExitAccountDialog();
        } else if (id == R.id.back) {
            onBackPressed();
        } else {

            // Any other clicked view is a feature row built in initViews, whose tag holds its
            // ListBean; a view without a tag is ignored.
            HomeMeFeatures.DataBean.ListBean featuresBean = (HomeMeFeatures.DataBean.ListBean)
                    view.getTag();
            if (featuresBean == null) {
                return;
            }

            String url = featuresBean.getUrl();
            if (UrlUtils.isSchemeUrl(url)) {
                String action = UrlUtils.getAction(url);
                // An upgrade row checks for updates only when it carries a notice, which initViews
                // also shows as the red-dot text; with no notice the user just sees a "no new
                // version" toast.
                if ("appUpgrade".equals(action)) {
                    String notice = featuresBean.getNotice();
                    if (!TextUtils.isEmpty(notice)) {
                        checkAppUpdate();
                    } else {
                        ToastUtils.showToast("没有新版本");
                    }
                } else if ("xfqSet".equals(action)) {
                    Intent intent = new Intent(this, FloatingBallSettingActivity.class);
                    startActivity(intent);
                } else if ("delCalendar".equals(action)) {
                    // A delCalendar row does nothing when tapped.
                    return;
                } else {
                    // Any other scheme action goes to DispatchActivity with the notice converted
                    // to a String by concatenation.
                    DispatchActivity.startDispatch(this, action, featuresBean.getNotice() + "");
                }
            } else {
                Intent intent = new Intent(this, X5WebViewActivity.class);
                Bundle bundle = new Bundle();
                // Rows with no url fall back to their H5 url before the web view is opened.
                if (TextUtils.isEmpty(url)) {
                    url = featuresBean.getH5Url();
                }
                bundle.putString("Url", url);
                bundle.putString("Task", "Login");
                bundle.putString("Title", featuresBean.getText());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    private void initImmersionBar() {
        // Styles the status and navigation bars white with dark status icons and no full-screen
        // layout, so the bars match the white page.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.keyboardEnable(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarColor("#ffffff");
        immersionBar.init();
    }

    private void returnToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // The fade transition must be set right after startActivity so it applies to this switch
        // to HomeActivity.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    private void initViews() {
        isToolMode = getIntent().getBooleanExtra("isTool", false);
        TextView titleTv = findViewById(R.id.titleTv);
        FrameLayout notificationLayout = findViewById(R.id.notificationLay);
        titleTv.setText(isToolMode ? "账号管理" : "功能设置");
        // The notification toggle row is hidden in tool mode.
        notificationLayout.setVisibility(isToolMode ? View.GONE : View.VISIBLE);

        List<HomeMeFeatures.DataBean.ListBean> features =
                (List<HomeMeFeatures.DataBean.ListBean>) getIntent().getSerializableExtra("HomeMeFeaturesList");
        flowPopSwitch = findViewById(R.id.flowPopSwitch);
        // The floating speed window is off by default and the notification bar on by default when
        // Hawk has no stored value.
        boolean isEnableFlowPop = Hawk.get("KEY_SHOW_NET_FLOW_WINDOW", Boolean.FALSE);
        flowPopSwitch.setChecked(isEnableFlowPop);
        flowPopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Turning the switch on does not save anything yet; requestOverlayPermission
                    // or onActivityResult saves it once the permission is settled.
                    requestOverlayPermission();
                } else {
                    disableNetFlowWindow();
                }
            }
        });

        boolean isEnableNotification = Hawk.get("KEY_SHOW_NOTIFICATION_BAR", Boolean.TRUE);
        Switch notificationSwitch = findViewById(R.id.notificationSwitch);
        notificationSwitch.setChecked(isEnableNotification);
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    Hawk.put("KEY_SHOW_NOTIFICATION_BAR", true);
                    // The flag is saved at once, and a NetworkChangeEvent is posted a second
                    // later; any subscriber reacting to it can already read the new "true" value.
                    ThreadUtils.postDelayed(new DelayedTask() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new NetworkChangeEvent());
                        }
                    }, 1000L);
                } else {
                    Hawk.put("KEY_SHOW_NOTIFICATION_BAR", false);
                    ThreadUtils.postDelayed(new DelayedTask() {
                        @Override
                        public void run() {
                            // Fetched inside the delayed task and stored in the field before being
                            // passed to NotificationHelper to clear the current notification.
                            notificationManager = (NotificationManager) UserSettingActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                            NotificationHelper.getInstance().cancelNotification(notificationManager);
                        }
                    }, 1000L);
                }
            }
        });

        LinearLayout taskLay = findViewById(R.id.taskLay);
        // With no list in the intent the row container is left as the layout defines it; an empty
        // list hides it.
        if (features != null) {
            taskLay.removeAllViews();
            taskLay.setVisibility(features.isEmpty() ? View.GONE : View.VISIBLE);
            // One 50dp-high, full-width params object is shared by every row in the loop.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppInfoUtil.dpToPx(this, 50.0F));
            if (!features.isEmpty()) {
                for (HomeMeFeatures.DataBean.ListBean feature : features) {
                    BarView barView = new BarView(this);
                    barView.setLayoutParams(layoutParams);
                    barView.setLeftText(feature.getText());
                    TextView lineRightText = barView.getRightTextView();
                    if (!TextUtils.isEmpty(feature.getNotice())) {
                        // The notice text is shown with the current network's name appended and a
                        // dot icon on its right; rows without a notice hide the right text
                        // entirely.
                        lineRightText.setText(feature.getNotice() + NetworkUtils3.getNetworkName(AppApplication.getContext()));
                        lineRightText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.home_me_icon_dot), null);
                        lineRightText.setVisibility(View.VISIBLE);
                    } else {
                        lineRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        lineRightText.setVisibility(View.GONE);
                    }
                    barView.setLine(!feature.isHideDivider());
                    // The tag is what onClick later reads back to decide what a tap on this row
                    // does.
                    barView.setTag(feature);
                    barView.setOnClickListener(this);
                    taskLay.addView(barView);
                }
            }
        }

        View destroyAccountTv = findViewById(R.id.destroyAccountTv);
        View backImageView = findViewById(R.id.back);
        destroyAccountTv.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        findViewById(R.id.exitAccountTv).setOnClickListener(this);

    }

    /**
     * 退出登录弹出框
     */
    private void showExitAccountDialog() {
        final ContentDialog dialog = new ContentDialog(this, false);
        dialog.setCanceledOnTouchOutside(false);
        View exitView = View.inflate(this, R.layout.dialog_exit_account, null);
        Button cancelBtn = exitView.findViewById(R.id.leftBtn); // 取消
        Button confirmBtn = exitView.findViewById(R.id.rightBtn); // 确定
        startExitCountdown();

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before logout and the event post, and the activity is
                // finished before System.exit(0) ends the whole process.
                dialog.dismiss();
                //清除用户信息
                UserManager.getInstance().logout();
                //发送登出消息
                EventBus.getDefault().post(new LogoutEvent(true));
                UserSettingActivity.this.finish();
                //杀掉进程
                System.exit(0);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setDialogView(exitView);
        dialog.show();
    }

    /**
     * 注销账号弹出框
     */
    private void showDestroyAccountDialog() {
        // Made cancelable by touching outside; each opening creates a new dialog and a new confirm
        // button, replacing the previous ones in the fields.
        confirmDialog = new ContentDialog(this, true);
        confirmDialog.setCanceledOnTouchOutside(true);
        View confirmView = View.inflate(this, R.layout.dialog_destroy_account, null);
        TextView titleTv = confirmView.findViewById(R.id.contentTv);
        Button destroyCancelTv = confirmView.findViewById(R.id.leftBtn); // 取消
        destroyConfirmButton = confirmView.findViewById(R.id.rightBtn);

        if (isToolMode) {
            // Tool mode warns about private data; the normal mode warns that gold coins will be
            // reset.
            titleTv.setText("尊敬的用户您好：注销账户后\n您相关隐私信息及账号资料将全部清除！");
        } else {
            titleTv.setText("尊敬的用户您好：注销账户后\n金币会全部清零，账号资料也会清除！");
        }

        // The confirm button starts disabled; with the counter at 5 the timer ticks
        // 5→4→3→2→1→0→-1, so it becomes usable after about six seconds.
        destroyConfirmButton.setEnabled(false);
        destroyCountdown = 5;
        startDestroyCountdown();

        destroyCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        destroyConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button only sends the server request; the dialog itself is closed
                // later by showDestroyExitDialog.
                requestLogout();
            }
        });

        confirmDialog.setDialogView(confirmView);
        confirmDialog.show();
    }

    /**
     * 请求注销登录
     */
    private void requestLogout() {
        progressDialog = new LoadingDialog(this, "正在注销...", false, true);
        // Both callbacks return early when the activity is finishing or destroyed, so no dialog or
        // toast is touched on a screen that is going away.
        LogoutRequest logoutRequest = new LogoutRequest(new ResponseListener() {
            @Override
            public void onResult(int code, String msg) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                progressDialog.dismiss();
                // A 200 code stops the speed monitor and PollingService, resets the stored flow
                // and power gold counters, shows the guide again on the next launch, clears the
                // user data, and then shows the exit dialog.
                if (code == 200) {
                    //程序停止
                    NetSpeedConfig.running = false;
                    stopService(new Intent(UserSettingActivity.this, PollingService.class));
                    //清空流量金币
                    Hawk.put("KEY_FLOW_REWARD_GOLD", 0.0);
                    Hawk.put("KEY_FLOW_COUNT", 0L);
                    Hawk.put("KEY_POWER_REWARD_GOLD", 0.0);
                    Hawk.put("KEY_SHOW_GUIDE", true);
                    //清除用户信息
                    UserManager.getInstance().logout();
                    showDestroyExitDialog();
                    EventTracker.getInstance().trackEvent(UserSettingActivity.this, "count_into_destruction");
                } else {
                    ToastUtils.showToast(msg);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                progressDialog.dismiss();
                // A failure whose message mentions "timeout" is handled like success and shows the
                // exit dialog, but the local reset and logout steps of the 200 branch are skipped;
                // any other failure only asks the user to retry.
                if (!TextUtils.isEmpty(message) && message.contains("timeout")) {
                    showDestroyExitDialog();
                } else {
                    ToastUtils.showToast("网络连接失败，请重试...");
                }
            }
        });
        // The token is read when the request is sent, before the callback clears the user data.
        logoutRequest.execute(UserManager.getInstance().getToken());
    }

    /**
     * 显示注销弹出框（带倒计时关闭）
     */
    private void showDestroyExitDialog() {
        // Closes the cancellation prompt so that only the exit dialog is left, which cannot be
        // dismissed by touching outside it.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        final ContentDialog destroyExitDialog = new ContentDialog(this, false);
        destroyExitDialog.setCanceledOnTouchOutside(false);
        View exitView = View.inflate(this, R.layout.dialog_destroy_account_exit, null);
        exitButton = exitView.findViewById(R.id.exitBtn);
        // Uses the same six-second wait as the confirm button: 5 down to -1, one step per second,
        // before the button is enabled.
        exitButton.setEnabled(false);
        exitCountdown = 5;
        startExitCountdown();

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out again and posts LogoutEvent before finishing and killing the process;
                // this is the only way out of this dialog.
                destroyExitDialog.dismiss();
                //清除用户信息
                UserManager.getInstance().logout();
                //发送登出消息
                EventBus.getDefault().post(new LogoutEvent(true));
                UserSettingActivity.this.finish();
                System.exit(0);
            }
        });

        destroyExitDialog.setDialogView(exitView);
        destroyExitDialog.show();
    }

    private void startExitCountdown() {
        // Each call with a non-negative counter schedules one more call a second later, so a
        // counter starting at n enables the button after n+1 seconds.
        if (exitCountdown >= 0) {
            ThreadUtils.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    --exitCountdown;
                    startExitCountdown();
                }
            }, 1000L);
        } else {
            if (exitButton != null) {
                exitButton.setEnabled(true);
            }
        }
    }

    private void startDestroyCountdown() {
        if (destroyCountdown >= 0) {
            // Captures the button this timer chain was started for; if the dialog is reopened, the
            // field points at a new button and the old chain stops, so only one chain ever
            // decreases the shared counter.
            final Button chainButton = destroyConfirmButton;
            ThreadUtils.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    if (chainButton != destroyConfirmButton) {
                        return;
                    }
                    --destroyCountdown;
                    startDestroyCountdown();
                }
            }, 1000L);
        } else {
            // Only the button of the newest dialog is enabled, because any older chain has already
            // stopped at the check above.
            if (destroyConfirmButton != null) {
                destroyConfirmButton.setEnabled(true);
            }
        }
    }

    private void checkAppUpdate() {
        LogUtils.logDebug("AppUpdatePresenter", "initUpdateApp ------ ");
        if (updatePresenter == null) {
            updatePresenter = new AppUpdater(this);
        }
        // Passes the fixed argument "3" to the updater's check.
        updatePresenter.checkUpdate("3");
    }

    /*
    请求权限
     */
    private void requestOverlayPermission() {
        // check if in android 6.0 above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
            ToastUtils.showToast(R.string.permission_alert);
            try {
                // Normal ROMs go straight to the system overlay settings page for this package;
                // special ROMs go there only when the system version is not "8.1.0", and otherwise
                // just get the result toast.
                if (!RomUtil.isSpecialRom()) {
                    // skipSplashOnce is set just before leaving for the settings screen; the
                    // result comes back through onActivityResult with code 11.
                    AppApplication.skipSplashOnce = true;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + AppApplication.getContext().getPackageName()));
                    startActivityForResult(intent, 11);
                } else if (!"8.1.0".equals(NetworkUtils3.getSystemVersion())) {
                    AppApplication.skipSplashOnce = true;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + AppApplication.getContext().getPackageName()));
                    startActivityForResult(intent, 11);
                } else {
                    ToastUtils.showToast(R.string.permission_result);
                }
            } catch (Exception e) {
                // If the settings screen cannot be opened, the switch is turned back off, which
                // also runs disableNetFlowWindow through its listener.
                ToastUtils.showToast(R.string.permission_result);
                if (flowPopSwitch != null) {
                    flowPopSwitch.setChecked(false);
                }
            }
        } else {
            // Permission is already present or not needed below Android M, so the window is
            // enabled at once with type 1.
            Hawk.put("KEY_SHOW_NET_FLOW_WINDOW", true);
            Hawk.put("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 1);
            NetSpeedConfig.enabled = true;
        }
    }

    /*
    关闭网速悬浮球显示
     */
    private void disableNetFlowWindow() {
        Hawk.put("KEY_SHOW_NET_FLOW_WINDOW", false);
        // Type 3 is stored together with the off flag, while the enabled paths store type 1.
        Hawk.put("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 3);
        NetSpeedConfig.enabled = false;
    }
}
