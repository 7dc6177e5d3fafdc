/*
 * Hosts either a Wi-Fi tool fragment or a detection fragment in one content container, chosen by
 * the value stored in Hawk under KEY_TO_MAIN_ACTIVITY, where 1 picks the tool fragment. onCreate
 * registers with EventBus and builds the fragment, and onDestroy unregisters it. Back presses are
 * ignored while in guide mode, which a GuideEnableEvent with the first guide id clears. Swipe-up
 * is forwarded to whichever fragment the stored value selected.
 */
package com.garrilix.wifi.s.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;

import com.garrilix.AppApplication;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GuideEnableEvent;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.s.fragment.DetectFragment;
import com.garrilix.wifi.tool.fragment.WifiToolFragment;
import com.garrilix.wifi.utils.EventTracker;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetectActivity extends BaseFragmentActivity {
    /**
     * Read from the launching intent's IsWiFiGuide extra when a fragment is first created; while
     * true, back presses do nothing.
     */
    public boolean isWifiGuide;
    public DetectFragment detectFragment;
    /**
     * Set by initFragment from storage, defaulting to 1 when absent; onSwipeUp unboxes it, so
     * initFragment must have run first.
     */
    public Integer mainTarget;
    public WifiToolFragment toolFragment;

    @Override
    public void onBackPressed() {
        if (isWifiGuide) {
            return;
        }
        // The home screen is started before finishing only when the stored value is not 1; with
        // the default of 1 the activity just finishes.
        if (Hawk.get("KEY_TO_MAIN_ACTIVITY", Integer.valueOf(1)).intValue() != 1) {
            startActivity(new Intent(this, HomeActivity.class));
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);
        swipeEnabled = true;
        initFragment();
        EventTracker.getInstance().onEvent(this, "count_into_wifi_detect");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onGuideEnableEvent(GuideEnableEvent event) {
        // Only an event whose send id matches the first guide key ends guide mode; null events and
        // other ids are ignored.
        if (event != null && "KEY_WIFI_GUIDE_0".equals(event.getSendId())) {
            this.isWifiGuide = false;
        }

    }

    @Override
    public void onSwipeUp() {
        if (mainTarget.intValue() == 1) {
            if (toolFragment != null) {
                toolFragment.onSwipeUp();
            }
        } else {
            if (detectFragment != null) {
                detectFragment.onSwipeUp();
            }
        }
    }

    /**
     * Each fragment is built once and then reused, with the intent extras as its arguments; the
     * guide flag and its tracking event are recorded only at that creation.
     */
    public final void initFragment() {
        mainTarget = Hawk.get("KEY_TO_MAIN_ACTIVITY", Integer.valueOf(1));
        if (mainTarget.intValue() == 1) {
            if (toolFragment == null) {
                toolFragment = new WifiToolFragment();
                if (getIntent() != null) {
                    isWifiGuide = getIntent().getBooleanExtra("IsWiFiGuide", false);
                    if (isWifiGuide) {
                        EventTracker.getInstance().onEvent(AppApplication.getContext(), "count_into_wifi_detect_yd");
                    }
                    toolFragment.setArguments(getIntent().getExtras());
                }
            }
            replaceFragment(toolFragment, R.id.content);
        } else {
            if (detectFragment == null) {
                detectFragment = new DetectFragment();
                if (getIntent() != null) {
                    isWifiGuide = getIntent().getBooleanExtra("IsWiFiGuide", false);
                    if (isWifiGuide) {
                        EventTracker.getInstance().onEvent(AppApplication.getContext(), "count_into_wifi_detect_yd");
                    }
                    detectFragment.setArguments(getIntent().getExtras());
                }
            }
            replaceFragment(detectFragment, R.id.content);
        }

    }
}
