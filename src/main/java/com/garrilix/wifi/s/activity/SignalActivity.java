/*
 * Hosts a signal fragment that appears only when Wi-Fi is connected; otherwise a toast is shown
 * and the activity closes. On back press a stored flag decides whether the home screen opens
 * before finishing.
 */
package com.garrilix.wifi.s.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.s.fragment.SignalFragment;
import com.garrilix.wifi.utils.NetworkUtils4;
import com.garrilix.wifi.utils.EventTracker;
import com.garrilix.wifi.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

public class SignalActivity extends BaseFragmentActivity {

    /**
     * Created lazily by showSignalFragment and reused on later calls.
     */
    public SignalFragment signalFragment;

    @Override
    public void onBackPressed() {
        // Defaults to 1 when nothing is stored; any other value, e.g. 2, launches HomeActivity
        // with a fade before finishing.
        int intoType = Hawk.get("KEY_TO_MAIN_ACTIVITY", Integer.valueOf(1));
        if(intoType != 1){
            Intent intent = new Intent(SignalActivity.this, HomeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);
        if(NetworkUtils4.isWifiConnected(this)){
            showSignalFragment();
            // The event is tracked only when Wi-Fi is connected.
            EventTracker.getInstance().trackEvent(this, "count_into_wifi_signal");
        }

        else {
            ToastUtils.showToast("\u8bf7\u5148\u8fde\u63a5WiFi\uff0c\u518d\u68c0\u6d4bWiFi\u4fe1\u53f7");
            // Finishing here leaves no screen with an empty container.
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void showSignalFragment() {
        if (signalFragment == null) {
            signalFragment = new SignalFragment();
        }
        // Needs setContentView to have run first, since R.id.content comes from that layout.
        replaceFragment(signalFragment, R.id.content);
    }
}
