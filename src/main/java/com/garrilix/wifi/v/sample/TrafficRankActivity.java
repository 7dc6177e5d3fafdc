/*
 * Shows traffic data in a TrafficFragment placed in R.id.content, passing the intent's "DateType"
 * extra (default 1) on as the fragment's arguments, and records a "count_into_wifi_detect" event
 * when the screen is created. Back presses go through showAdOnBack first. When both adPresenter
 * and adContainer are set, an ad is shown and the activity stays open; otherwise normal back
 * handling runs. onDestroy then releases the presenter.
 */
package com.garrilix.wifi.v.sample;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.msdk.presenter.AdPresenter;
import com.garrilix.wifi.utils.EventTracker;
import com.garrilix.wifi.v.sample.fragment.TrafficFragment;

public class TrafficRankActivity extends BaseFragmentActivity {
    public TrafficFragment trafficFragment;
    public AdPresenter adPresenter;
    public FrameLayout adContainer;
    @Override
    public void onBackPressed() {
        if (!showAdOnBack()) super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ad_fragment);
        initFragment();

        EventTracker.getInstance().onEvent(this,"count_into_wifi_detect");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAd();
    }

    /**
     * An existing fragment instance is reused. Its arguments are replaced with a fresh bundle
     * before replaceFragment attaches it, so the fragment can read "DateType" when it starts.
     */
    public final void initFragment() {
        if (trafficFragment == null) {
            trafficFragment = new TrafficFragment();
        }
        if (getIntent() != null) {
            int dataType = getIntent().getIntExtra("DateType", 1);
            Bundle bundle = new Bundle();
            bundle.putInt("DateType", dataType);
            trafficFragment.setArguments(bundle);
        }
        replaceFragment(trafficFragment, R.id.content);
    }

    public final void releaseAd() {
        // With no presenter there is nothing to release, so destroy is skipped.
        if (adPresenter == null) return;
        adPresenter.destroy();
    }

    /**
     * 返回时展示广告
     */
    public final boolean showAdOnBack() {
        if (adPresenter == null || adContainer == null) return false;
        adPresenter.showAd();
        return true;
    }

}
