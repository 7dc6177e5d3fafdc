/*
 * Hosts the bottom tab bar and rebuilds it when a tab configuration arrives. onCreate registers
 * with EventBus, updates the persisted open-day counter, and builds the bar once from an empty
 * TabConfigList through initViews. A TabConfigEvent triggers loadTabConfig, which asks a
 * TabConfigModel holding this activity as its callback to load tabs for the current uid. onSuccess
 * then feeds the result back into setupNavigationBar. The tab helper, the bar and the video and
 * news indices are shared between these steps, and tab clicks use the stored video index.
 */
package com.garrilix.ydyb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.wifi.utils.AppExitManager;
import com.garrilix.common.app.AppContext;
import com.garrilix.wifi.bean.TabBean;
import com.garrilix.wifi.bean.TabConfigEvent;
import com.garrilix.wifi.bean.TabConfigList;
import com.garrilix.walk.home.model.TabConfigModel;
import com.garrilix.ydyb.R;
import com.next.easynavigation.view.EasyNavigationBar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import unnamed.UidManager;
import unnamed.ClickThrottle;
import unnamed.ResultCallback;
import com.garrilix.wifi.utils.AppStateUtils;
import unnamed.LogUtil2;
import unnamed.MmkvHelper;
import unnamed.ToolTabConfig;

public class MainActivity extends FragmentActivity implements ResultCallback<TabConfigList>, EasyNavigationBar.u18ce {

    private EasyNavigationBar navigationBar;
    private ToolTabConfig tabBarHelper;
    /**
     * Indices of the tabs with id 4 and id 3 in the last applied list; -1 means there is no such
     * tab.
     */
    private int newsPosition = -1;
    private int videoPosition = -1;
    /**
     * True only until the first setupNavigationBar pass; that pass skips the validity check.
     */
    private boolean firstLoadDataFromNet = true;
    private TabConfigModel homeTabModel;
    private String logTag = "JLMainActivity";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to AppExitManager.exit instead of the default finish.
        exitApp();
    }

    private void setupNavigationBar(TabConfigList list) {
        // Both are set in initViews, so calls made before it do nothing.
        if (navigationBar == null || tabBarHelper == null) {
            return;
        }
        // initViews makes the first pass with an empty list, so the flag is already false when
        // network results come in, and each of them must pass isConfigValid.
        if (!firstLoadDataFromNet && !tabBarHelper.isConfigValid(list)) {
            return;
        }
        firstLoadDataFromNet = false;
        // Positions are computed before the helper takes the new config, so selectTab uses indices
        // from the same list the bar is built from.
        updateTabPositions(list);
        tabBarHelper.updateTabConfig(list);
        EasyNavigationBar navigationBar = this.navigationBar;
        // The calls that follow feed the bar with the helper's texts, icons and fragments plus
        // fixed sizes and colours, with ᗡ called last after every setting is in place.
        navigationBar.៛();
        navigationBar.ᶓ(tabBarHelper.getTabTexts());
        navigationBar.ዻ(tabBarHelper.getNormalIcons());
        navigationBar.ᣔ(tabBarHelper.getSelectIcons());
        navigationBar.Ἲ(tabBarHelper.createFragments());
        navigationBar.ጕ(getSupportFragmentManager());
        navigationBar.ᑏ(25);
        navigationBar.ᶉ(15);
        navigationBar.ទ(16);
        navigationBar.ᘜ(true);
        navigationBar.ᨋ(-20);
        navigationBar.ἠ(Color.parseColor("#666666"));
        navigationBar.ธ(Color.parseColor("#333333"));
        navigationBar.ℶ(ImageView.ScaleType.CENTER_INSIDE);
        navigationBar.ᤕ(Color.parseColor("#FFFFFF"));
        navigationBar.Ṑ(this);
        navigationBar.ᥘ(false);
        navigationBar.ဥ(true);
        navigationBar.ላ(0);
        navigationBar.ᓤ(50);
        navigationBar.Ⴤ(2);
        navigationBar.น(Color.parseColor("#e5e5e5"));
        navigationBar.ᥑ(true);
        navigationBar.ኳ(-3);
        navigationBar.ᓉ(-3);
        navigationBar.ᜄ(6);
        navigationBar.ე(-10);
        navigationBar.ᑻ(-10);
        navigationBar.ᒘ(9);
        navigationBar.ᒻ(18);
        navigationBar.Ṅ(Color.parseColor("#F75758"));
        navigationBar.ᛢ(5);
        navigationBar.ᴻ(50.0F);
        navigationBar.ᔒ(40.0F);
        navigationBar.ᮙ(2);
        // This callback's ᝑ selects position 0 through selectTab.
        navigationBar.ᮋ(new EasyNavigationBar.u1b8e() {
            @Override
            public void ᝑ() {
                selectTab(0);
            }
        });
        navigationBar.ᗡ();
    }

    private void reloadNavigationBar(TabConfigList list) {
        setupNavigationBar(list);
    }

    private void updateTabPositions(TabConfigList list) {
        int i;
        // Reset first, so a null or empty list, or a list without those ids, leaves both at -1.
        videoPosition = -1;
        newsPosition = -1;
        if (list != null && list.getList() != null && !list.getList().isEmpty()) {
            for (i = 0; i < list.getList().size(); i++) {
                TabBean tab = list.getList().get(i);
                if (tab != null) {
                    // If two tabs share an id, the later index wins; for example ids [1,3,4] give
                    // videoPosition 1 and newsPosition 2.
                    if (tab.getId() == 3) {
                        videoPosition = i;
                    } else if (tab.getId() == 4) {
                        newsPosition = i;
                    }
                }
            }
            // Logged only when the list has entries.
            LogUtil2.logVerbose(logTag, "VideoPosition = " + videoPosition + " NewsPosition = " + newsPosition);
        }
    }

    private void exitApp() {
        AppExitManager.getInstance().exit(this);
    }

    private void initViews() {
        tabBarHelper = new ToolTabConfig();
        navigationBar = findViewById(R.id.navigationBar);
        TabConfigList list = new TabConfigList();
        list.setList(null);
        setupNavigationBar(list);
    }

    private void selectTab(int position) {
        EasyNavigationBar navigationBar = this.navigationBar;
        if (navigationBar != null) {
            // Only the video tab is touched: ය gets false when it is the tapped position and true
            // otherwise. For example, videoPosition 2 with a tap on 0 calls ය(2, true). Nothing
            // happens when there is no video tab.
            int i = this.videoPosition;
            if (i != -1) {
                if (position == i) {
                    navigationBar.ය(i, false);
                } else {
                    navigationBar.ය(i, true);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Replaces the main thread's StrictMode policy with one built only with permitNetwork.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
        // When AppStateUtils.isShown(34) is false, the open-day count is read with a default of 0
        // and stored plus one, so the first such launch stores 1. Today's date is also stored
        // under KEY_TOOL_SIGN_IN_COUNT.
        if (!AppStateUtils.isShown(34)) {
            MmkvHelper mmkvHelper = MmkvHelper.INSTANCE;
            mmkvHelper.putInt("KEY_TOOL_CLOCK_IN_OPEN_DAY", mmkvHelper.getInt("KEY_TOOL_CLOCK_IN_OPEN_DAY", 0) + 1);
            mmkvHelper.putString("KEY_TOOL_SIGN_IN_COUNT", AppStateUtils.getToday());
        }
        setContentView(R.layout.activity_market);
        // initViews needs the layout set just above, since it looks up R.id.navigationBar.
        initViews();
        AppContext.INSTANCE.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabConfigEvent(TabConfigEvent tabConfigEvent) {
        // Events that arrive after finish or destroy, or null events, start no load.
        if (!this.isFinishing() && !this.isDestroyed() && tabConfigEvent != null) {
            loadTabConfig();
        }
    }

    @Override
    public void onFail(String errMsg, int status) {
        // Failures are only logged; the bar keeps its current tabs.
        Log.e(logTag, "errMsg = " + errMsg + " status = " + status);
    }

    public void loadTabConfig() {
        // ClickThrottle decides whether a request may go out now; otherwise the call does nothing.
        if (ClickThrottle.canRequestTabConfig()) {
            String loadUid = UidManager.getInstance().loadUid();
            // The model is created once and reused for later loads.
            if (this.homeTabModel == null) {
                this.homeTabModel = new TabConfigModel(this);
            }
            this.homeTabModel.loadTabConfig(loadUid);
        }
    }

    @Override
    public void onSuccess(TabConfigList list, int event) {
        // Results that arrive after the activity is finishing or destroyed, or null results, are
        // dropped.
        if (this.isFinishing() || this.isDestroyed() || list == null) {
            return;
        }
        Log.d("TabHelp","onLoadDataSuccess changeNavigationBar ");
        reloadNavigationBar(list);
    }

    @Override
    public boolean Ἱ(View view, int position) {
        // Tab clicks update the video tab through selectTab; the method returns false.
        selectTab(position);
        return false;
    }

    @Override
    public boolean ₪(View view, int position) {
        // Returns false without other work.
        return false;
    }
}
