/*
 * Hosts the wheel-lottery screen. onCreate keeps the window awake, sets the shared layout with its
 * R.id.content container, puts a CircleLotteryFragment into it and logs an entry event. Pressing
 * back opens HomeActivity with a fade and finishes this activity, rather than returning to the
 * previous screen.
 */
package com.garrilix.wifi.luckly.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.luckly.fragment.CircleLotteryFragment;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.utils.EventTracker;

/**
 * <p>大转盘<p/>
 *
 */
public class CircleLotteryActivity extends BaseFragmentActivity {

    /**
     * Created lazily by initFragment and reused when initFragment is called again.
     */
    public CircleLotteryFragment fragment;

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so the back stack is bypassed and HomeActivity is
        // always launched instead.
        startActivity(new Intent(this, HomeActivity.class));
        this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);

        initFragment();
        //埋点统计：统计进入大转盘的次数
        EventTracker.getInstance().onEvent(this,"count_into_dazhuanpan");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //初始化fragment
    public final void initFragment() {
        if (fragment == null) {
            fragment = new CircleLotteryFragment();
        }
        replaceFragment(fragment, R.id.content);
    }
}
