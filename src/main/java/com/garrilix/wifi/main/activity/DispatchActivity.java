/*
 * Acts as an invisible router. Other code starts it through the static helpers with a type string,
 * optional data and a fixed action. onCreate checks ad availability, the action, the extras and a
 * non-empty type before calling dispatch. dispatch picks a handler by type: it opens another
 * screen, copies an account name and launches a messaging app, or only records an analytics event.
 * It then always finishes with a fade, and unknown types do nothing but finish.
 */
package com.garrilix.wifi.main.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.garrilix.wifi.R;
import com.garrilix.wifi.utils.AdAvailabilityUtil;
import com.garrilix.wifi.utils.EventTracker;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.ToastUtils;

/**
 * 解析页面跳转
 */
public class DispatchActivity extends FragmentActivity {
    public String dispatchType;
    public String dispatchData;
    public String taskId;
    public String adTaskId;
    public int dispatchPosition;

    /**
     * Returns silently on a null context or empty type, which onCreate would reject anyway. No
     * position extra is added, so onCreate reads 0.
     */
    public static void startDispatch(Context context, String type, String data) {
        if (context == null || TextUtils.isEmpty(type)) {
            return;
        }
        Intent intent = new Intent(context, DispatchActivity.class);
        intent.putExtra("DISPATCH_TYPE", type);
        intent.putExtra("DISPATCH_DATA", data);
        intent.setAction("DISPATCH_ACTION");
        context.startActivity(intent);
    }

    /**
     * Same as startDispatch, but also stores the position that onCreate reads into
     * dispatchPosition.
     */
    public static void startDispatchWithPosition(Context context, String type, String data, int position) {
        if (context == null || TextUtils.isEmpty(type)) {
            return;
        }
        Intent intent = new Intent(context, DispatchActivity.class);
        intent.putExtra("DISPATCH_TYPE", type);
        intent.putExtra("DISPATCH_DATA", data);
        intent.putExtra("DISPATCH_POSITION", position);
        intent.setAction("DISPATCH_ACTION");
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When ads are unavailable the screen closes before any extra is read, so no type is
        // handled.
        if (!AdAvailabilityUtil.isAvailable()) {
            finish();
            return;
        }
        Intent intent = getIntent();
        if (null != intent && null != intent.getAction() && intent.getAction().equals("DISPATCH_ACTION")
                && intent.getExtras() != null) {
            Bundle bd = intent.getExtras();
            // TextUtils.isEmpty rejects both null and "". This guarantees dispatchType is non-null
            // for the string switch in dispatch.
            if (!bd.containsKey("DISPATCH_TYPE") || TextUtils.isEmpty(bd.getString("DISPATCH_TYPE"))) {
                finish();
                return;
            }
            dispatchType = bd.getString("DISPATCH_TYPE");
            dispatchData = bd.getString("DISPATCH_DATA");
            // Bundle.getInt yields 0 when the key is absent. The two task ids fall back to empty
            // strings because the helpers above never set them.
            dispatchPosition = bd.getInt("DISPATCH_POSITION");
            taskId = bd.getString("DISPATCH_TASK_ID", "");
            adTaskId = bd.getString("DISPATCH_AD_TASK_ID", "");
            dispatch(bd);
        } else {
            finish();
        }
    }

    public final void dispatch(Bundle data) {
        LogUtils.debug("JLSdk", "dispatchActivity mType = " + dispatchType + " mTaskId = " + taskId +
                " mData = " + dispatchData + " mDownLoadTaskId = " + adTaskId + " mPosition = " + dispatchPosition);
        switch (dispatchType) {
            case "index_guideLottery":
                // 引导抽奖
                handleGuideLotteryDispatch(data);
                break;
            // The video types and "share" only record an event; no screen is opened.
            case "rewardVideo":
            case "jlvideo":
            case "index_tencentVideo":
            case "index_rewardVideo":
                EventTracker.getInstance().trackEvent(this, "count_into_quwei_video");
                break;
            case "about":
                handleAboutDispatch(data);
                break;
            case "jump2mp":
                // 公众号
                openWeChatSearch(DispatchActivity.this, "" + dispatchData);
                break;
            case "share":
                EventTracker.getInstance().trackEvent(this, "count_into_Friend");
                break;
            default:
                break;
        }
        // Runs after every case, so this screen never stays on the stack, even when a handler
        // started another activity.
        finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    public final void handleAboutDispatch(Bundle data) {
        if (null == data) {
            finish();
            return;
        }
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    public final void handleGuideLotteryDispatch(Bundle data) {
        if (null == data) {
            finish();
            return;
        }
        Intent intent = new Intent(this, InnerSplashActivity.class);
        intent.putExtra(InnerSplashActivity.POSITION_KEY, 2);
        startActivity(intent);
    }

    /**
     * 复制公众号到剪贴板并打开微信
     */
    public final void openWeChatSearch(Context context, String weChatPublicNum) {
        try {
            // The text is copied before the launch attempt. It stays on the clipboard and the
            // success toast shows even if the app is not installed.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText("" + weChatPublicNum);
            ToastUtils.showSuccessToast("公众号已复制成功，请到微信搜索关注");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // An explicit component plus FLAG_ACTIVITY_NEW_TASK starts that package's launcher
            // activity. If the package is absent, startActivity throws ActivityNotFoundException,
            // which is caught below.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showErrorToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
