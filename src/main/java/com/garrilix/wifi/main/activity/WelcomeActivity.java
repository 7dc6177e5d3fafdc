/*
 * Splash screen that decides, on its first resume, whether to send the user to GuideActivity or to
 * load remote configuration and then move on to HomeSplashActivity. onCreate styles the progress
 * views and the background from the stored "KEY_TO_MAIN_ACTIVITY" switch. onResume reads
 * "KEY_SHOW_GUIDE" and, on Android M and later, may first ask for two runtime permissions; the
 * permission result then calls startLoading as well. startLoading sends an AgreementConfig
 * request, whose outcome arrives in onSuccess or onFail, and arms a 1.5-second message on a
 * CallbackHub so that handleMsg moves on if no answer comes first. Every forward navigation goes
 * through goNext, which sets the navigating flag, starts the next activity and finishes this one.
 */
package com.garrilix.wifi.main.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.thread.CallbackHub;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.listener.ResponseListener;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.msdk.model.AdConfigModel;
import com.garrilix.wifi.msdk.presenter.AdDisplayer;
import com.garrilix.wifi.msdk.presenter.AdPreloader;
import com.garrilix.wifi.msdk.presenter.AdReporter;
import com.garrilix.wifi.utils.AppExitManager;
import com.garrilix.wifi.utils.AppInitUtils;
import com.garrilix.wifi.utils.AppStateUtils;
import com.garrilix.wifi.utils.DensityUtils;
import com.garrilix.wifi.utils.EventTracker;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.NetworkUtils3;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.vfun.service.ServiceManager;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseFragmentActivity implements ResponseListener, CallbackHub.HandlerCallback {
    public View rootView;
    public ImageView bgImage;
    public ImageView wifiIcon;
    public View progressLayout;
    public ProgressBar progressBar;
    public TextView descriptionView;
    /**
     * Read in initViews from Hawk key "KEY_TO_MAIN_ACTIVITY" with default 1. The value 1 selects
     * the local background image. Any other value loads the background through Glide, using the
     * stored splash URL only when the value is 0. The value 0 also triggers the ad preload, init
     * and report calls in onResume.
     */
    public int toolSwitch;
    /**
     * Created by startLoading and released in onDestroy.
     */
    public AgreementConfig configModel;
    /**
     * Created by each startLoading call. onDestroy drops its pending messages and nulls it.
     */
    public CallbackHub handler;
    /**
     * Explanation popup shown while the permission request is pending; onRequestPermissionsResult
     * dismisses it.
     */
    public PopupWindow permissionPopup;
    public String tag2 = "JLWelcomeActivity";
    /**
     * Makes onResume do its routing only once. goNext clears it again.
     */
    public boolean hasHandledResume;
    /**
     * Set by goNext so the timeout in handleMsg does not navigate a second time after a config
     * callback already did. Every onResume resets it to false.
     */
    public boolean navigating;

    @Override
    public void handleMsg(Message msg) {
        // What 10000 means: it is the timeout message that startLoading schedules 1500 ms after
        // the config request.
        switch (msg.what) {
            case 10000:
                if (!navigating) {
                    goNext();
                    finish();
                    LogUtils.e(tag2,"获取配置信息超时，跳到开屏页面");


                }
                break;
        }
    }

    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long startTime = System.currentTimeMillis();
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏的状态
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootView = View.inflate(this, R.layout.guide_activity, null);
        setContentView(rootView);
        initStatusBar();
        bgImage = findViewById(R.id.image_bg);
        wifiIcon = findViewById(R.id.wifi_icon);
        progressLayout = findViewById(R.id.progressLay);
        progressBar = findViewById(R.id.progress);
        descriptionView = findViewById(R.id.desTv);
        // Must run after the findViewById calls above, because initViews uses wifiIcon,
        // progressBar and descriptionView without null checks.
        initViews();
        // The phone tools' service, which sets the reminders and keeps them armed.
        startService(new Intent(this, ServiceManager.class));

        /**
         * 打点：欢迎页显示
         * */
        EventTracker.getInstance().onEvent(AppApplication.getContext(), "count_welcome");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (configModel != null) {
            configModel.release();
        }
        if (handler != null) {
            // A null token removes every pending message, so the timeout cannot reach handleMsg
            // once the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1000 matches the request code used in checkPermissions. Loading starts whether the user
        // granted or denied, since grantResults is never inspected.
        if (requestCode == 1000) {
            startLoading();
            if (permissionPopup != null) {
                permissionPopup.dismiss();
            }
            LogUtils.d(tag2,"onRequestPermissionsResult ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset here so that a timeout arriving after the activity comes back to the foreground
        // can still navigate.
        navigating = false;
        if (hasHandledResume){
            return;
        }
        hasHandledResume = true;
        // Defaults to true, so a device with no stored value goes to the guide.
        boolean showGuide = Hawk.get("KEY_SHOW_GUIDE", true);
        LogUtils.d(tag2,"onResume ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (showGuide) {
                goNext();
            } else {
                if (AppStateUtils.shouldCheckPermissions()) {
                    // On M and later the permission check runs 300 ms after resume. When
                    // AppStateUtils says no check is needed, loading starts at once.
                    ThreadUtils.postDelayed(new DelayedTask() {
                        @Override
                        public void run() {
                            checkPermissions();
                        }
                    }, 300);
                } else {
                    startLoading();
                }
            }

        } else if (showGuide) {
            goNext();
        } else {
            startLoading();
        }
        // Only the non-guide path shows the progress bar at 1%, starts the IP and MAC lookups on a
        // background thread, and resets the push badge. The ad SDK calls also run on this path,
        // but only when toolSwitch is 0. Exceptions here are printed and ignored, so the routing
        // chosen above is unaffected.
        if (!showGuide) {
            try {
                if (progressLayout!=null){
                    progressLayout.setVisibility(View.VISIBLE);
                }
                if (progressBar!=null){
                    progressBar.setProgress(1);
                }

                ThreadUtils.post(new DelayedTask() {
                    @Override
                        public void run() {
                            NetworkUtils3.getNetIp();
                            AppInitUtils.getMacFromHardware(AppApplication.getContext());
                            LogUtils.d(tag2," NExecutor.post getNetIp getMacFromHardware ");
                        }
                    });

                if (toolSwitch == 0) {
                    AdPreloader.preload(this);
                    AdDisplayer.init(this);
                    AdReporter.report(this);

                }
                JPushInterface.setBadgeNumber(this, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onFail(String errMsg) {
        LogUtils.d(tag2,"onFail  errMsg = " + errMsg);
        // The literal "exit" closes the whole app. Any other failure still continues to goNext, so
        // a failed config request never leaves the user stuck on the splash.
        if ("exit".equals(errMsg)) {
            AppExitManager.getInstance().exitApp();
        } else {
            goNext();
        }
    }
    public final void initViews() {
        toolSwitch = Hawk.get("KEY_TO_MAIN_ACTIVITY", 1);
        // Both branches set the same icon. A channel-835 build with toolSwitch 1 gets a different
        // progress drawable and an initial progress label; everything else gets the default
        // drawable.
        if (AppApplication.getInstance().isChannel835()&&toolSwitch==1) {
            wifiIcon.setBackgroundResource(R.mipmap.loading_icon_wifi);
            progressBar.setProgressDrawable(getDrawable(R.drawable.splash_hw_load_progressbar));
            descriptionView.setTextColor(Color.parseColor("#17C83F"));
            descriptionView.setText("加载中1%");
        } else {
            wifiIcon.setBackgroundResource(R.mipmap.loading_icon_wifi);
            progressBar.setProgressDrawable(getDrawable(R.drawable.splash_load_progressbar));
            descriptionView.setTextColor(Color.parseColor("#17C83F"));
        }

        if (bgImage != null) {
            // The background is left untouched once the activity is finishing or destroyed.
            if (!isDestroyed()&&!isFinishing()){
                String imageUrl = "";
                if (toolSwitch == 0) {
                    imageUrl = Hawk.get("KEY_SPLASH_URL", "");
                }
                /** 使用本地图*/
                if (toolSwitch == 1) {
                    if (AppApplication.getInstance().isChannel835()) {
                        bgImage.setImageResource(R.mipmap.loading_bg);
                    } else {
                        bgImage.setImageResource(R.mipmap.loading_bg);
                    }
                } else {
                    try {
                        Log.e(tag2, "gif imageUrl = " + imageUrl + " toolSwitch = " + toolSwitch);
                        /**判断图片是否是gif格式*/
                        if (imageUrl != null && imageUrl.endsWith(".gif")) {
                            Glide.with(AppApplication.getContext()).asGif()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .format(DecodeFormat.PREFER_ARGB_8888).load(imageUrl)
                                    .fallback(R.mipmap.loading_bg)
                                    .error(R.mipmap.loading_bg)
                                    .into(bgImage);
                        } else { //不是gif格式图片用该方法加载
                            Glide.with(AppApplication.getContext()).load(imageUrl)
                                    .fallback(R.mipmap.loading_bg)
                                    .error(R.mipmap.loading_bg)
                                    .into(bgImage);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }
    }

    /**
     * Only reached from onResume's M-and-later branch, since requestPermissions is an M API.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermissions() {

        List<String> needPermissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // With both permissions already granted, no popup appears and loading starts directly.
        // Otherwise only the missing ones are requested, under code 1000.
        if (needPermissions.size() == 0) {
            startLoading();
        } else {
            showPermissionTip();
            String[] permissions = new String[needPermissions.size()];
            needPermissions.toArray(permissions);
            requestPermissions(permissions, 1000);
        }
    }

    @Override
    public void initStatusBar() {
        // Sets white status and navigation bars with dark status icons, and keeps the layout out
        // of full-screen mode.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.keyboardEnable(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarColor("#ffffff");
        immersionBar.init();
    }

    @Override
    public void onSuccess(int taskType, String content) {
        LogUtils.d(tag2,"onSuccess  ");
        // Any success continues regardless of taskType or content.
        goNext();
    }

    public final void goNext() {
        // Stops a late timeout or callback from starting a second activity after this one is
        // finishing.
        if(isFinishing()||isDestroyed())return;
        navigating = true;
        // Cleared so that onResume would route again if this instance resumed.
        hasHandledResume = false;
        boolean showGuide = Hawk.get("KEY_SHOW_GUIDE", true);

        // The guide receives an empty bundle. HomeSplashActivity receives a copy of the extras
        // this activity was launched with.
        if(showGuide) {
            Intent intent = new Intent(this, GuideActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            startActivity(intent);
        } else {

            // The bar jumps to 100% just before leaving, but only when toolSwitch is 1 and
            // AppApplication.isRewardTipsEnabled is set.
            if(toolSwitch==1&&AppApplication.isRewardTipsEnabled){
                progressBar.setProgress(100);
                descriptionView.setText("正在同步步数100%");
            }

            Intent intent = new Intent(this, HomeSplashActivity.class);
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
        finish();
        // Applies the fade animation to the finish and start above.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    public final void showPermissionTip() {
        if(getWindow()==null||isFinishing()||isDestroyed())return;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View layout = layoutInflater.inflate(R.layout.window_request_per, null);
        TextView textTv = layout.findViewById(R.id.textTv);
        textTv.setText("为了能正常读取设备号码，保证您能正常保存图片、视频或者缓存信息到手机上使用，我们会向系统申请“读取手机状态和写入外部存储卡权限”。");
        // The final true makes the popup focusable. The transparent background and a touch
        // interceptor that returns false leave touches to the popup's normal handling.
        permissionPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        permissionPopup.setTouchable(true);
        permissionPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        permissionPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        try {
            // Shown top-centre, 50 dp below the top of the decor view. A failure to show is
            // printed and otherwise ignored.
            permissionPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, DensityUtils.dp2px(this, 50.0f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startLoading() {
        //初始化配置信息
        configModel = new AgreementConfig(this);
        UserManager userManager = UserManager.getInstance();
        String userId = userManager.getUserId();
        configModel.requestConfig(userId);

        // 超时未收到配置结果时跳转
        handler = new CallbackHub(this);
        // If neither onSuccess nor onFail has navigated within 1500 ms, handleMsg calls goNext.
        handler.sendEmptyMessageDelayed(10000, 1500);
        AdConfigModel model = new AdConfigModel();
        // The ad configuration request is fired and not awaited; navigation does not depend on it.
        model.request();
    }

}
