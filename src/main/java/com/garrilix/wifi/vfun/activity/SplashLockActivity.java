/*
 * Plays a half-second fade-in splash after starting the app-list loading service and, when
 * app_lock_state is saved as true, the lock service. When the animation ends, the is_lock
 * preference (default true) picks the path: either a usage-access check that leads to
 * CreatePwdLockActivity, or a direct jump to GestureSelfUnlockLockActivity. Usage access is
 * requested through a PermissionDialog and re-read in onActivityResult, where a refusal shows a
 * toast and closes the screen.
 */
package com.garrilix.wifi.vfun.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.vfun.dialog.PermissionDialog;
import com.garrilix.wifi.vfun.service.LoadAppListService;
import com.garrilix.wifi.vfun.service.LockService;
import com.garrilix.wifi.vfun.service.ServiceLauncher;
import com.garrilix.wifi.vfun.utils.AccessChecker;
import com.garrilix.wifi.vfun.utils.WindowUtil;
import com.garrilix.wifi.vfun.utils.PrefsUtil;

public class SplashLockActivity extends BaseFragmentActivity {

    public ImageView splashImage;

    @Nullable
    public ObjectAnimator splashAnimator;
    private static final int USAGE_ACCESS_REQUEST_CODE = 1;
    private static final int LOCK_REQUEST_CODE = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        setContentView(layoutId);
        initViews(savedInstanceState);
        startServicesAndAnimate();
        setListeners();
    }

    public void setListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel because cancelling an ObjectAnimator also delivers
        // onAnimationEnd, which would otherwise navigate away from a screen that is being
        // destroyed.
        if (splashAnimator != null) {
            splashAnimator.removeAllListeners();
            splashAnimator.cancel();
        }
        splashAnimator = null;
    }


    public int getLayoutId() {
        return R.layout.activity_lock_splash;
    }

    @Override
    public void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.keyboardEnable(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarColor("#ffffff");
        immersionBar.init();
    }

    public void initViews(Bundle savedInstanceState) {
        WindowUtil.setupWindow(getWindow(), true);
        splashImage = findViewById(R.id.img_splash);
    }

    public void startServicesAndAnimate() {
        ServiceLauncher serviceLauncher = ServiceLauncher.getInstance();
        serviceLauncher.setContext(this);
        serviceLauncher.startService(LoadAppListService.class);
        boolean lockState = PrefsUtil.getInstance().getBoolean("app_lock_state", false);
        if (lockState) {
            ServiceLauncher lockServiceLauncher = ServiceLauncher.getInstance();
            lockServiceLauncher.setContext(this);
            lockServiceLauncher.startService(LockService.class);
        }

        // Fades the splash image from alpha 0.5 to 1 over 500 ms; the end listener is attached
        // right after start, before the animation can finish, so it still fires.
        splashAnimator = ObjectAnimator.ofFloat(splashImage, "alpha", 0.5f, 1f);
        splashAnimator.setDuration(500);
        splashAnimator.start();
        splashAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                boolean isLock = PrefsUtil.getInstance().getBoolean("is_lock", true);
                if (isLock) {
                    handleLockCheck(SplashLockActivity.this);
                } else {
                    Intent intent = new Intent(SplashLockActivity.this, GestureSelfUnlockLockActivity.class);
                    // Extras pass a fixed package name under lock_package_name and an origin
                    // marker under lock_from to the gesture screen.
                    intent.putExtra("lock_package_name", "com.jyyundong.youbao");
                    intent.putExtra("lock_from", "lock_from_lock_main_activity");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Static entry used from the animation listener; it only forwards to the permission check on
     * the given activity.
     */
    public static void handleLockCheck(SplashLockActivity mContext) {
        mContext.checkPermissionAndProceed();
    }

    public final void checkPermissionAndProceed() {
        if (!AccessChecker.hasUsageAccess(this)) {
            // Devices where usage access cannot be granted skip the dialog and go straight on, the
            // same as when access is already held.
            if (AccessChecker.isUsageAccessSupported(this)) {
                PermissionDialog.newInstance(Settings.ACTION_USAGE_ACCESS_SETTINGS, this::openUsageAccess).show(getSupportFragmentManager(), PermissionDialog.class.getName());
            } else {
                proceedToCreatePwd();
            }
        } else {
            proceedToCreatePwd();
        }
    }

    private void openUsageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), USAGE_ACCESS_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; access is re-read after returning from settings, and a
        // refusal ends the splash with a toast instead of continuing.
        if (requestCode == USAGE_ACCESS_REQUEST_CODE) {
            if (AccessChecker.hasUsageAccess(this)) {
                proceedToCreatePwd();
            } else {
                ToastUtils.show("权限被拒绝");
                this.finish();
                return;
            }
        }
        if (requestCode == LOCK_REQUEST_CODE) {
            proceedToCreatePwd();
        }
    }

    /**
     * Opens the password-creation screen and finishes this one, with a fade between them.
     */
    public final void proceedToCreatePwd() {
        startActivity(new Intent(this, CreatePwdLockActivity.class));
        this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


}
