/*
 * Shows the app version and runs an account-cancellation flow behind two timed dialogs. Tapping
 * the destroy button opens a confirmation dialog, and its confirm button unlocks only after a
 * countdown. Confirming sends a LogoutRequest with the current token. A 200 response, or a failure
 * message containing "timeout", opens a second dialog whose exit button also unlocks after a
 * countdown. Pressing that exit button clears the session, posts a LogoutEvent on the default
 * EventBus and closes the screen. The counters and button fields are shared between the dialog
 * builders and the delayed callbacks that tick them down.
 */
package com.garrilix.wifi.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseActivity;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.LogoutEvent;
import com.garrilix.wifi.listener.ResponseListener;
import com.garrilix.wifi.main.model.LogoutRequest;
import com.garrilix.wifi.utils.AppInfoUtil;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.view.ContentDialog;
import com.garrilix.wifi.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class AboutActivity extends BaseActivity {

    /**
     * Seconds left on the exit dialog. scheduleExitCountdown decrements it and enables exitButton
     * once it falls below zero.
     */
    public int exitCountdown;
    public Button exitButton;
    public int dialogCountdown;
    /**
     * Holds only the confirmation dialog from showDestroyDialog. showExitDialog dismisses it and
     * keeps its own dialog in a local variable.
     */
    public ContentDialog dialog;
    public Context context;
    public TextView versionText;
    public Button confirmButton;

    /**
     * Start time in milliseconds of the destroy request, used only in the log line in
     * destroyAccount.
     */
    public long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);

        setupImmersionBar();

        context = this;

        ImageView backButton = findViewById(R.id.about_back);
        Button destroyAccountButton = findViewById(R.id.destroyAccountBtn);
        versionText = findViewById(R.id.soft_versionName);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        destroyAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDestroyDialog();
            }
        });

        versionText.setText("版本: " + AppInfoUtil.getVersionName(context));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns true, so the event is consumed and the
        // default handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * White status and navigation bars with dark status icons; the builder settings take effect
     * only when init() is called last.
     */
    public final void setupImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    /**
     * Dismisses the confirmation dialog first so only one dialog is visible. It then builds a
     * non-cancellable exit dialog whose button stays disabled until its countdown ends.
     */
    public final void showExitDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
        ContentDialog dialog = new ContentDialog(this, false);
        dialog.setCanceledOnTouchOutside(false);
        View exitDialogView = View.inflate(context, R.layout.dialog_destroy_account_exit, null);
        Button confirmButton = exitDialogView.findViewById(R.id.exitBtn);
        exitButton = confirmButton;
        confirmButton.setEnabled(false);
        // Starting at 5 with a >= 0 test, the chain runs six one-second delays (at 5, 4, 3, 2, 1
        // and 0). Only then does the counter reach -1 and the button become enabled, so about six
        // seconds pass.
        exitCountdown = 5;
        scheduleExitCountdown();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the local exit dialog, not the field. After dismissing it, the session
                // is cleared, LogoutEvent(true) is broadcast and the screen closes.
                dialog.dismiss();
                UserManager.getInstance().logout();
                EventBus.getDefault().post(new LogoutEvent(true));
                finish();
            }
        });
        dialog.setDialogView(exitDialogView);
        dialog.show();
    }

    /**
     * Each call replaces the dialog and confirmButton fields and restarts the countdown from 5.
     * Cancel or a tap outside only dismisses the dialog.
     */
    public final void showDestroyDialog() {
        dialog = new ContentDialog(this, true);
        dialog.setCanceledOnTouchOutside(true);
        View destroyAccountDialogView = View.inflate(context, R.layout.dialog_destroy_account, null);
        Button cancelButton = destroyAccountDialogView.findViewById(R.id.leftBtn);
        Button confirmButton = destroyAccountDialogView.findViewById(R.id.rightBtn);
        this.confirmButton = confirmButton;
        confirmButton.setEnabled(false);
        dialogCountdown = 5;
        scheduleDialogCountdown();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                destroyAccount();
            }
        });
        dialog.setDialogView(destroyAccountDialogView);
        dialog.show();
    }

    public final void scheduleDialogCountdown() {
        if (dialogCountdown >= 0) {
            // The button is captured so a callback from an earlier dialog can tell it has been
            // replaced. If showDestroyDialog ran again, confirmButton points at the new button,
            // and the old chain stops without touching the shared counter.
            final Button button = confirmButton;
            ThreadUtils.runDelayed(new DelayedTask() {
                @Override
                public void run() {
                    if (button != confirmButton) {
                        return;
                    }
                    dialogCountdown--;
                    scheduleDialogCountdown();
                }
            }, 1000L);
        } else if (null != confirmButton) {
            // Reached once the counter is -1; the null check covers a field that was never set.
            confirmButton.setEnabled(true);
        }
    }

    public final void scheduleExitCountdown() {
        if (exitCountdown >= 0) {
            // Each pending callback decrements the shared exitCountdown and reschedules itself
            // until the counter goes negative.
            ThreadUtils.runDelayed(new DelayedTask() {
                @Override
                public void run() {
                    exitCountdown--;
                    scheduleExitCountdown();
                }
            }, 1000L);
        } else if (null != exitButton) {
            exitButton.setEnabled(true);
        }
    }

    public final void destroyAccount() {
        // The loading dialog is local, so both callbacks below dismiss exactly this instance.
        final LoadingDialog loadingDialog = new LoadingDialog(context, "正在注销...", false, true);

        startTime = System.currentTimeMillis();
        LogUtils.info("AboutActivity", "Time Start" + startTime);

        new LogoutRequest(new ResponseListener() {
            @Override
            public void onFailure(String s) {
                // Callbacks can arrive after the screen is closing or gone. Returning early avoids
                // touching dialogs of a finished activity.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                loadingDialog.dismiss();

                // A failure whose message contains "timeout" is handled like success and leads to
                // the exit dialog. Null, empty or any other message shows a retry toast instead.
                if (!TextUtils.isEmpty(s) && s.contains("timeout")) {
                    showExitDialog();
                } else {
                    ToastUtils.showToast("网络连接失败，请重试...");
                }
            }

            @Override
            public void onResponse(int code, String message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                loadingDialog.dismiss();

                // Only code 200 counts as success. Any other code shows the server message as a
                // toast and leaves the confirmation dialog open.
                if (code == 200) {
                    showExitDialog();
                } else {
                    ToastUtils.showToast(message);
                }
            }
        })
        .execute(UserManager.getInstance().getToken());
    }
}
