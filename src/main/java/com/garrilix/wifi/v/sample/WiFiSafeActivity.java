/*
 * Shows three permission items (floating window, usage access, notification access), counts how
 * many are still unrepaired to set the header colour and summary text, and sends the user to the
 * matching settings screen when an item is tapped. onCreate builds the views, then initRepairItems
 * fills the list, updateStatus computes the count, and setupAdapter binds the rows. Each row's
 * position tag picks the screen to open and its request code. onActivityResult re-checks the
 * permission for that code, marks the matching item repaired, refreshes the header before the
 * rows, and logs an event. The list order must stay in step with the positions handled in onClick.
 */
package com.garrilix.wifi.v.sample;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseActivity;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.adapter.BaseRecyclerAdapter;
import com.garrilix.wifi.adapter.ItemViewHolder;
import com.garrilix.wifi.bean.WiFiSafeRepairBean;
import com.garrilix.wifi.main.activity.FloatingBallSettingActivity;
import com.garrilix.wifi.main.activity.SettingGuideActivity;
import com.garrilix.wifi.utils.AppInitUtils;
import com.garrilix.wifi.utils.EventTracker;
import com.garrilix.wifi.utils.OverlayPermissionUtil;
import com.garrilix.wifi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WiFiSafeActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout topLayout;
    public TextView safeTextView;
    public RecyclerView recyclerView;


    /**
     * The order is fixed by initRepairItems as xfc, cksy, tzl, which onClick reads as positions 0,
     * 1 and 2. In each item, enabled means the permission is still missing and the row shows
     * "待修复".
     */
    public List<WiFiSafeRepairBean> repairItems;
    public BaseRecyclerAdapter<WiFiSafeRepairBean> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_safe);
        setupStatusBar();
        initViews();
        //埋点开始
        String eventName = "count_into_wf_safe";
        EventTracker.getInstance().onEvent(AppApplication.appContext, eventName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4104 comes from openUsageAccessSettings. The list is refreshed only when the permission
        // is now granted and the list is non-empty, but the success event is logged whenever the
        // permission is granted. A denial shows a toast.
        if (requestCode == 4104) {
            if (AppInitUtils.hasUsageStatsPermission(this)) {
                if (repairItems != null && !repairItems.isEmpty()) {
                    for (WiFiSafeRepairBean item : repairItems) {
                        // The loop breaks at the first matching type, so only one item changes.
                        // Each type appears once in initRepairItems.
                        if (TextUtils.equals(item.getType(), "cksy")) {
                            item.setEnabled(false);
                            break;
                        }
                    }
                    // The count is recomputed before the adapter is notified, so the header and
                    // the rows agree.
                    updateStatus();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                //埋点开始
                String eventName = "count_click_wf_cksy_success";
                EventTracker.getInstance().onEvent(AppApplication.appContext, eventName);
            } else {
                ToastUtils.showToast("读取应用信息权限拒绝，无法查询流量使用情况！");
            }
        } else if (requestCode == 4105) {
            if (OverlayPermissionUtil.hasOverlayPermission(this)) {
                if (repairItems != null && !repairItems.isEmpty()) {
                    for (WiFiSafeRepairBean item : repairItems) {
                        if (TextUtils.equals(item.getType(), "xfc")) {
                            item.setEnabled(false);
                            break;
                        }
                    }
                    updateStatus();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                //埋点开始
                String eventName = "count_click_wf_xfc_success";
                EventTracker.getInstance().onEvent(AppApplication.appContext, eventName);
            }
        } else if (requestCode == 4112) {
            if (OverlayPermissionUtil.isNotificationAccessGranted()) {
                if (repairItems != null && !repairItems.isEmpty()) {
                    for (WiFiSafeRepairBean item : repairItems) {
                        if (TextUtils.equals(item.getType(), "tzl")) {
                            item.setEnabled(false);
                            break;
                        }
                    }
                    updateStatus();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                //埋点开始
                String eventName = "count_click_wf_tzl_success";
                EventTracker.getInstance().onEvent(AppApplication.appContext, eventName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back_iv) {
            onBackPressed();
        } else if (viewId == R.id.repairBtn || viewId == R.id.itemView) {
            // The tag is the Integer position set in convert. This cast and the position mapping
            // depend on the list order.
            int position = (int) view.getTag();
            // Only position 0 opens an in-app screen. The other positions go to system settings
            // through helper methods.
            if (position == 0) {
                Intent intent = new Intent(this, FloatingBallSettingActivity.class);
                startActivityForResult(intent, 4105);
                //埋点开始
                String eventName = "count_click_wf_xfc";
                EventTracker.getInstance().onEvent(AppApplication.appContext, eventName);
            } else if (position == 1) {//查看使用情况权限
                openUsageAccessSettings();
                //埋点开始
                String eventName = "count_click_wf_cksy";
                EventTracker.getInstance().onEvent(AppApplication.appContext, eventName);
            } else if (position == 2) {//通知栏权限
                openNotificationSettings();
                //埋点开始
                String eventName = "count_click_wf_tzl";
                EventTracker.getInstance().onEvent(AppApplication.appContext, eventName);
            }
        }
    }

    /**
     * The header views must be found before updateStatus runs, or it would skip them. recyclerView
     * must be set up before setupAdapter attaches the adapter.
     */
    public final void initViews() {
        findViewById(R.id.back_iv).setOnClickListener(this);
        topLayout = findViewById(R.id.topLay);
        safeTextView = findViewById(R.id.safeTextTv);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new XLinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        initRepairItems();
        updateStatus();
        setupAdapter();
    }

    /**
     * Each item starts enabled (unrepaired) when its permission check fails at build time.
     * Example: with overlay granted and the other two missing, the flags are false, true, true, so
     * updateStatus counts 2.
     */
    public final void initRepairItems() {
        repairItems = new ArrayList<>();
        //悬浮窗权限
        repairItems.add(new WiFiSafeRepairBean("xfc", R.mipmap.wifi_safe_icon_flow, "实时流量显示，自己的流量自己知道", "需开启悬浮窗权限", !OverlayPermissionUtil.hasOverlayPermission(this)));
        //查看使用情况权限
        repairItems.add(new WiFiSafeRepairBean("cksy", R.mipmap.wifi_safe_icon_monitor, "流量监控，100%杜绝软件偷跑流量", "需开启查看使用权限", !AppInitUtils.hasUsageStatsPermission(this)));
        //通知栏权限
        repairItems.add(new WiFiSafeRepairBean("tzl", R.mipmap.wifi_safe_icon_clean, "清理缓存功能和流量消耗统计", "需开启通知栏权限", !OverlayPermissionUtil.isNotificationAccessGranted()));
    }

    /**
     * The header uses "#FD5243" when any item is pending and "#2AC858" when none are. The count is
     * formatted into wifi_safe_text and parsed as HTML. Example: 2 pending gives the first colour
     * and 2 in the text. The null checks let this run without the header views.
     */
    public final void updateStatus() {
        int num = 0;
        for (WiFiSafeRepairBean item : repairItems) {
            if (item.isEnabled()) {
                num++;
            }
        }
        if (topLayout != null) {
            topLayout.setBackgroundColor(Color.parseColor(num > 0 ? "#FD5243" : "#2AC858"));
        }
        if (safeTextView != null) {
            safeTextView.setText(Html.fromHtml(getString(R.string.wifi_safe_text, num)));
        }
    }

    /**
     * The first call creates the anonymous adapter and attaches it. Later calls only hand the
     * current list to the adapter through setData.
     */
    public final void setupAdapter() {
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<WiFiSafeRepairBean>(this, R.layout.item_wifi_safe, repairItems) {
                @Override
                public void convert(ItemViewHolder holder, WiFiSafeRepairBean item, int position) {
                    View itemView = holder.findView(R.id.itemView);
                    ImageView icon1 = (ImageView) holder.findView(R.id.icon1);
                    icon1.setImageResource(item.getIcon());
                    holder.setText(R.id.contentTv, item.getContent());
                    holder.setText(R.id.desTv, item.getDes());
                    Button button = (Button) holder.findView(R.id.repairBtn);
                    // A repaired item disables only its button. The row itself keeps its click
                    // listener, so tapping it still reaches onClick.
                    button.setText(item.isEnabled() ? "待修复" : "已修复");
                    button.setEnabled(item.isEnabled());
                    // Both the button and the row carry the adapter position, which onClick reads
                    // back.
                    button.setTag(position);
                    button.setOnClickListener(WiFiSafeActivity.this);
                    itemView.setTag(position);
                    itemView.setOnClickListener(WiFiSafeActivity.this);
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(repairItems);
        }
    }

    public final void setupStatusBar() {
        ImmersionBar.with(this)
                .fullScreen(false)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .navigationBarColor("#ffffff")
                .statusBarColor("#ffffff")
                .init();
    }

    public final void openUsageAccessSettings() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivityForResult(intent, 4104);
        AppApplication.skipSplashOnce = true;
        // After 1000 ms a guide screen opens on top of the settings page. It is skipped if this
        // activity is finishing or destroyed by then.
        ThreadUtils.runDelayed(new DelayedTask() {
            @Override
            public void run() {
                if (WiFiSafeActivity.this.isFinishing() || WiFiSafeActivity.this.isDestroyed()) {
                    return;
                }
                // 提示用户启用权限
                Intent intent = new Intent(WiFiSafeActivity.this, SettingGuideActivity.class);
                startActivity(intent);
            }
        }, 1000L);
    }

    /**
     * Returns without opening anything when the application context or its ApplicationInfo is
     * null. If launching the notification settings throws, for example because no activity handles
     * the action, the catch opens this app's details page instead. That page uses the same request
     * code 4112, so onActivityResult still re-checks access.
     */
    public final void openNotificationSettings() {
        try {
            Context mContext = AppApplication.getContext();
            if (mContext == null) return;
            ApplicationInfo mApp = mContext.getApplicationInfo();
            if (mApp == null) return;
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // The intent carries both the android.provider extras and the "app_package"/"app_uid"
            // pair.
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
            localIntent.putExtra("android.provider.extra.CHANNEL_ID", mApp.uid);
            localIntent.putExtra("app_package", mContext.getPackageName());
            localIntent.putExtra("app_uid", mApp.uid);
            startActivityForResult(localIntent, 4112);
        } catch (Exception e) {
            e.printStackTrace();
            Context mContext = AppApplication.getContext();
            if (mContext == null) return;
            // 出现异常则跳转到应用设置界面
            Intent intent = new Intent();
            //下面这种方案是直接跳转到当前应用的设置界面。
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 4112);
        }
    }
}
