/*
 * Shows the connected WiFi's signal and redraws it once a second while the fragment is resumed.
 * onCreateView finds the five views; onResume posts the refresh runnable to a main-thread handler,
 * and each run draws the signal and posts itself again after REFRESH_MILLIS. onPause removes it,
 * so the loop runs only between resume and pause. The name and dBm text come from NetworkUtils4 on
 * every run; the level, bar and quality line are filled only when a WifiInfo with a usable RSSI is
 * there.
 */
package com.garrilix.wifi.s.fragment;

import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.wifi.R;
import com.garrilix.wifi.utils.NetworkUtils4;

/**
 * The connected WiFi's signal, read from WifiManager once a second while the screen is shown: the network's
 * name, its RSSI in dBm, the level (0 to 100) and what that signal is good for.
 */
public class SignalFragment extends Fragment {

    private static final long REFRESH_MILLIS = 1000;

    /**
     * Bound to the main looper, so the runnable runs on the UI thread and may touch the views
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView ssidView;
    private TextView dbmView;
    private TextView levelView;
    private TextView qualityView;
    private ProgressBar levelBar;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            showSignal();
            // The runnable posts itself again, so the loop stops only when onPause removes it.
            handler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signal, container, false);
        ssidView = view.findViewById(R.id.signal_ssid);
        dbmView = view.findViewById(R.id.signal_dbm);
        levelView = view.findViewById(R.id.signal_level);
        qualityView = view.findViewById(R.id.signal_quality);
        levelBar = view.findViewById(R.id.signal_bar);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts one loop, and the matching pause ends it, so loops never stack.
        // Posting rather than calling defers the first reading to the next pass of the main loop.
        handler.post(refresh);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refresh);
    }

    private void showSignal() {
        WifiInfo info = NetworkUtils4.getWifiInfo(requireContext());
        ssidView.setText(NetworkUtils4.getSsid(requireContext()));
        dbmView.setText(NetworkUtils4.getWifiSignalStrength(requireContext()));
        // An absent WifiInfo, or an RSSI of -127 or lower, counts as no signal. The level, quality
        // and bar are cleared so the previous reading does not stay on screen.
        if (info == null || info.getRssi() <= -127) {
            levelView.setText("");
            qualityView.setText("");
            levelBar.setProgress(0);
            return;
        }
        int level = NetworkUtils4.getSignalLevel(requireContext());
        levelView.setText(getString(R.string.signal_level, level));
        levelBar.setProgress(level);
        qualityView.setText(quality(info.getRssi()));
    }

    /** What a signal of this RSSI is good for. */
    static String quality(int rssi) {
        // Thresholds are checked from strongest down. For example, -60 dBm fails the -55 test but
        // passes -67, so it gets the second text; anything below -80 falls through to the last
        // one.
        if (rssi >= -55) {
            return "信号极好，适合高清视频和游戏";
        } else if (rssi >= -67) {
            return "信号良好，适合视频通话";
        } else if (rssi >= -80) {
            return "信号一般，适合浏览网页";
        }
        return "信号较弱，建议靠近路由器";
    }
}
