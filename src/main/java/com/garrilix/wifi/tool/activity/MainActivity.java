/*
 * Hosts the app's main screen, a bottom navigation bar whose tabs are built from a TabConfigList.
 * onCreate registers with EventBus, runs SDK setup, updates Hawk counters and builds the bar from
 * an empty default config through initViews. A TabConfigEvent triggers loadTabModel, whose
 * TabConfigPresenter result arrives in onSuccess and is fed back into applyTabConfig.
 * resetTabPositions records where the tabs with ids 3 and 4 sit, so that selectTab and the
 * ToolFinishEvent handler can act on them. The EventBus registration from onCreate is released in
 * onDestroy.
 */
package com.garrilix.wifi.tool.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.garrilix.AppApplication;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.TabBean;
import com.garrilix.wifi.bean.TabConfigEvent;
import com.garrilix.wifi.bean.TabConfigList;
import com.garrilix.wifi.listener.DataCallback;
import com.garrilix.wifi.main.model.TabConfigPresenter;
import com.garrilix.wifi.main.view.tab.help.TabHelper;
import com.garrilix.wifi.msdk.presenter.AdDisplayer;
import com.garrilix.wifi.msdk.presenter.AdReporter;
import com.garrilix.wifi.utils.AdAvailabilityUtil;
import com.garrilix.wifi.utils.AppExitManager;
import com.garrilix.wifi.utils.AppStateUtils;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.SdkInitializer;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.v.sample.bean.ToolFinishEvent;
import com.next.easynavigation.view.EasyNavigationBar;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class MainActivity extends FragmentActivity implements DataCallback<TabConfigList>, EasyNavigationBar.u795 {
    /**
     * Holds the current tab config and supplies titles, icons and fragments to the bar; it is
     * created in initViews, and applyTabConfig returns early while it is null.
     */
    public TabHelper tabHelper;
    /**
     * Created on the first loadTabModel call that passes the ad check, receives this activity, and
     * is reused for later loads.
     */
    public TabConfigPresenter tabModel;
    public EasyNavigationBar navigationBar;
    /**
     * Indexes of the tabs with ids 4 and 3 in the latest applied config, or -1 when absent;
     * resetTabPositions rewrites both on every applied config.
     */
    public int newsPosition = -1;
    public int videoPosition = -1;

    /**
     * True until the first applyTabConfig gets past its null checks; while true the config is
     * applied even if tabHelper reports no change, so the default config from initViews is
     * installed.
     */
    public boolean firstLoad = true;
    public String tag = "JLMainActivity";

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; any return with request code 10034 sets the Hawk flag.
        if (requestCode == 10034) {
            Hawk.put("KEY_WIFI_TO_SPEEDUP", true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses do not finish the activity here; exit handling is left to AppExitManager.
        showExitDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before anything else lets ToolFinishEvent and TabConfigEvent posts reach
        // this activity; onDestroy balances it with unregister.
        EventBus.getDefault().register(this);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
        SdkInitializer.init(getApplication(), this);
        // When function 34 is not open, the stored day counter grows by one on every onCreate (an
        // unset value reads as 0, so the first run stores 1), and the sign-in count is copied from
        // AppStateUtils.
        if (!AppStateUtils.isFunctionOpen(34)) {
            Hawk.put("KEY_TOOL_CLOCK_IN_OPEN_DAY", Hawk.get("KEY_TOOL_CLOCK_IN_OPEN_DAY", 0) + 1);
            Hawk.put("KEY_TOOL_SIGN_IN_COUNT", AppStateUtils.getSignInCount());
        }
        // The layout must be set before initViews, which looks up the navigation bar by id.
        setContentView(R.layout.activity_market);

        initViews();

        //清空标记
        AppApplication.skipSplashOnce = false;

        // Only when reward tips are disabled do the ad display and report calls run, 600 ms after
        // onCreate.
        if (!AppApplication.isRewardTipsEnabled) {
            ThreadUtils.executeDelayed(new DelayedTask() {
                @Override
                public void run() {
                    Log.e(tag, "VideoPresenter getInstance ... ");
                    AdDisplayer.show(MainActivity.this);
                    AdReporter.report(MainActivity.this);
                }
            }, 600L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 切换到新闻或视频tab，没有时切换到事件指定的tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainViewPageEvent(ToolFinishEvent event) {
        // Events that arrive after the activity is finishing or destroyed are dropped.
        if (isFinishing() || isDestroyed() || event == null) {
            return;
        }
        // The order is news tab, then video tab, then the event's own position; an index of 0
        // fails the > 0 test, so a news or video tab in the first slot is passed over.
        if (navigationBar != null) {
            if (newsPosition > 0) {
                navigationBar.ܣ(newsPosition, false);
            } else if (videoPosition > 0) {
                navigationBar.ܣ(videoPosition, false);
            } else {
                navigationBar.ܣ(event.getPosition(), false);
            }
        }
    }

    /**
     * 接收tab配置事件，重新加载tab配置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabConfigEvent(TabConfigEvent event) {
        if (isFinishing() || isDestroyed() || event == null) {
            return;
        }
        // loadTabModel checks ad availability, so this event may cause no request at all.
        loadTabModel();
    }

    /**
     * tab配置成功
     */
    public final void onTabConfigLoaded(TabConfigList tabConfigList) {
        applyTabConfig(tabConfigList);
    }

    /**
     * Rebuilds the bar from a config only when both views exist and this is either the first load
     * or tabHelper reports a change; positions are recomputed before tabHelper takes the new
     * config, then the bar's setters run in order.
     */
    public final void applyTabConfig(TabConfigList tabConfigList) {
        if (navigationBar == null || tabHelper == null) {
            return;
        }

        // After the first load an unchanged config leaves the bar alone, so repeated loads do not
        // rebuild it.
        if (!firstLoad && !tabHelper.isConfigChanged(tabConfigList)) {
            return;
        }

        firstLoad = false;

        // Positions must be current before the bar starts sending selections to selectTab.
        resetTabPositions(tabConfigList);

        tabHelper.setConfig(tabConfigList);

        // 配置底部导航栏
        navigationBar.ࢫ();
        navigationBar.ٿ(tabHelper.getTitles());
        navigationBar.Ӿ(tabHelper.getNormalIcons());
        navigationBar.Ӕ(tabHelper.getSelectedIcons());
        navigationBar.Ω(tabHelper.getFragments());
        navigationBar.ܜ(getSupportFragmentManager());
        navigationBar.ण(25);
        navigationBar.બ(15);
        navigationBar.ϭ(16);
        navigationBar.ࡀ(true);
        navigationBar.খ(-20);
        navigationBar.Ԗ(Color.parseColor("#666666"));
        navigationBar.غ(Color.parseColor("#333333"));
        navigationBar.ࠋ(ImageView.ScaleType.CENTER_INSIDE);
        navigationBar.г(Color.parseColor("#FFFFFF"));
        navigationBar.Ο(this);
        navigationBar.ʺ(false);
        navigationBar.Ԕ(true);
        navigationBar.ѳ(0);
        navigationBar.ڹ(50);
        navigationBar.ғ(2);
        navigationBar.Ѐ(Color.parseColor("#e5e5e5"));
        navigationBar.ઞ(true);
        navigationBar.Ѡ(-3);
        navigationBar.य(-3);
        navigationBar.υ(6);
        navigationBar.Ԏ(-10);
        navigationBar.Ќ(-10);
        navigationBar.ટ(9);
        navigationBar.ڍ(18);
        navigationBar.ˀ(Color.parseColor("#F75758"));
        navigationBar.Ә(5);
        navigationBar.ґ(50);
        navigationBar.щ(40);
        navigationBar.ސ(2);
        // This callback tells tabHelper, if present, that the center tab was chosen and then
        // handles it as a selection of index 0 through selectTab.
        navigationBar.Ӑ(new EasyNavigationBar.u69a() {
            @Override
            public void ࠒ() {
                if (tabHelper != null) {
                    tabHelper.onCenterTabSelected();
                }

                selectTab(0);
            }
        });

        navigationBar.ލ();
    }

    public final void initViews() {
        tabHelper = new TabHelper();
        navigationBar = findViewById(R.id.navigationBar);

        //使用默认的项
        TabConfigList defaultConfigList = new TabConfigList();
        defaultConfigList.setList(null);

        applyTabConfig(defaultConfigList);
    }

    @Override
    public boolean Է(View v, int position) {
        // Passes the position to selectTab and returns false in every case.
        selectTab(position);
        return false;
    }

    @Override
    public boolean ܙ(View v, int position) {
        return false;
    }

    public final void showExitDialog() {
        AppExitManager.getInstance().exit(this);
    }

    public void loadTabModel() {
        // No request is made while ads are unavailable; the token is read again on each call.
        if (AdAvailabilityUtil.isAdAvailable()) {
            String token = UserManager.getInstance().getToken();
            if (tabModel == null) {
                tabModel = new TabConfigPresenter(this);
            }
            tabModel.loadTabs(token);
        }
    }

    @Override
    public void onError(String errMsg, int status) {
        // Errors are only logged, and the bar keeps its current config.
        Log.e(tag, "errMsg = " + errMsg + " status = " + status);
    }

    @Override
    public void onSuccess(TabConfigList tabConfigList, int flag) {
        // Null results, and results that arrive after the activity is finishing or destroyed, are
        // ignored.
        if (isFinishing() || isDestroyed() || tabConfigList == null) {
            return;
        }
        Log.d("TabHelp", "onLoadDataSuccess changeNavigationBar ");
        onTabConfigLoaded(tabConfigList);
    }

    public final void selectTab(int selectItem) {
        // Does nothing until a config with an id-3 tab has been applied.
        if (navigationBar == null || videoPosition == -1) {
            return;
        }
        // The flag passed for the video tab is false only when that tab itself is chosen; with
        // videoPosition 2, selecting 2 passes false and selecting 0 passes true, both for index 2.
        if (selectItem == videoPosition) {
            navigationBar.દ(videoPosition, false);
        } else {
            navigationBar.દ(videoPosition, true);
        }
    }

    public final void resetTabPositions(TabConfigList tabConfigList) {
        // Both positions are reset first, so a null or empty list leaves them at -1.
        videoPosition = -1;
        newsPosition = -1;
        if (tabConfigList == null || tabConfigList.getList() == null || tabConfigList.getList().isEmpty()) {
            return;
        }
        for (int i = 0; i < tabConfigList.getList().size(); i++) {
            TabBean tabBean = tabConfigList.getList().get(i);
            if (tabBean != null) {
                // Null entries are skipped, and with repeated ids the last index wins; ids
                // [1,3,4,3] give videoPosition 3 and newsPosition 2.
                if (tabBean.getId() == 3) {
                    videoPosition = i;
                    continue;
                }
                if (tabBean.getId() == 4) {
                    newsPosition = i;
                    continue;
                }
            }
        }
        LogUtils.d(tag, "VideoPosition = " + videoPosition + " NewsPosition = " + newsPosition);
    }
}
