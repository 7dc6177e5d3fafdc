/*
 * A test starts by itself once the view exists, and again on the button or a swipe up. startTest
 * runs all ROUNDS downloads one after another on a ThreadUtils task. After each round the speed so
 * far is posted to the main thread for the dial; at the end finishTest gets the total bytes and
 * time, or -1 bytes if a round failed. The running flag keeps one test at a time, and dashboard
 * doubles as the sign that the view is alive: it is nulled with the view and checked before views
 * are touched.
 */
package com.garrilix.wifi.v.sample.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.utils.NetworkUtils4;
import com.garrilix.wifi.view.SpeedDashboardView;
import com.tools.speedlib.utils.SpeedFormatUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络测速: downloads the test file from the program's server several times and shows the download speed,
 * bytes over time, on the speed dashboard as it goes.
 */
public class SpeedFragment extends Fragment {

    /** Downloads of the test file in one test. */
    static final int ROUNDS = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeedDashboardView dashboard;
    private TextView resultTv;
    private TextView detailTv;
    private TextView actionBtn;
    /**
     * Set and cleared only on the main thread; completed turns true only after a test that got
     * through every round.
     */
    private boolean running;
    private boolean completed;

    /** isTab: shown as a tab page, without the back button. */
    public static SpeedFragment newInstance(boolean isTab) {
        SpeedFragment fragment = new SpeedFragment();
        Bundle args = new Bundle();
        args.putBoolean("isTab", isTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.speed_title);
        View back = view.findViewById(R.id.back);
        if (getArguments() != null && getArguments().getBoolean("isTab", false)) {
            back.setVisibility(View.GONE);
        }
        back.setOnClickListener(v -> requireActivity().onBackPressed());
        dashboard = view.findViewById(R.id.dashboard);
        resultTv = view.findViewById(R.id.resultTv);
        detailTv = view.findViewById(R.id.detailTv);
        actionBtn = view.findViewById(R.id.actionBtn);
        actionBtn.setText(R.string.speed_start);
        actionBtn.setOnClickListener(v -> startTest());
        // The network type and SSID are read once, when the view is made.
        dashboard.setNetType(getString(DeviceReadings.netTypeRes(requireContext())));
        dashboard.setNetName(NetworkUtils4.getSsid(requireContext()));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startTest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone for startTest, showSpeed and finishTest, which may still run from
        // results posted later.
        dashboard = null;
    }

    public boolean isCompleted() {
        return completed;
    }

    /** A swipe up runs the test again once the last one is over. */
    public void handleSwipeUp() {
        startTest();
    }

    private void startTest() {
        if (running || dashboard == null) {
            return;
        }
        running = true;
        completed = false;
        resultTv.setText(R.string.speed_testing);
        detailTv.setText("");
        actionBtn.setEnabled(false);
        // Resets the dial before the first round reports.
        showSpeed(0);
        final String url = ServerApi.url("files/speedtest");
        ThreadUtils.post(new DelayedTask() {
            @Override
            public void run() {
                // Bytes and start time span all rounds, so each posted speed averages every round
                // so far: 6,000,000 bytes after 2 s posts 3,000,000 bytes a second.
                long bytes = 0;
                long start = System.nanoTime();
                try {
                    for (int i = 0; i < ROUNDS; i++) {
                        bytes += download(url);
                        final long speed = bytesPerSecond(bytes, System.nanoTime() - start);
                        handler.post(() -> showSpeed(speed));
                    }
                } catch (IOException e) {
                    // One failed round ends the test: -1 bytes tells finishTest it failed, and the
                    // bytes already read are dropped.
                    handler.post(() -> finishTest(-1, 0));
                    return;
                }
                final long total = bytes;
                final long nanos = System.nanoTime() - start;
                handler.post(() -> finishTest(total, nanos));
            }
        });
    }

    /** Reads the whole answer of one download; the number of bytes read. */
    private static long download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Five seconds to connect and for each read; a timeout surfaces as an IOException and
        // fails the test.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setUseCaches(false);
        try {
            // Any answer other than 200 fails the test too.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long count = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    count += n;
                }
            }
            return count;
        } finally {
            connection.disconnect();
        }
    }

    /** Bytes a second of so many bytes read in so many nanoseconds; 0 when no time passed. */
    static long bytesPerSecond(long bytes, long nanos) {
        if (nanos <= 0) {
            return 0;
        }
        // Multiplies before dividing so that small counts keep their precision: 5,000,000 bytes in
        // 2,000,000,000 ns gives 2,500,000.
        return bytes * 1_000_000_000L / nanos;
    }

    private void showSpeed(long speed) {
        if (dashboard == null) {
            return;
        }
        dashboard.speedBytes = speed;
        // The dial runs to 80 (Mbps); faster speeds stay at its end.
        dashboard.setSpeedValue(Math.min(dashboard.maxValue, speed * 8f / 1_000_000f));
        // The dial value is in megabits a second: 2,500,000 bytes a second times 8 over 1,000,000
        // gives 20.
        dashboard.invalidate();
    }

    private void finishTest(long bytes, long nanos) {
        // Cleared before the view check, so a test that ends after the view is gone does not block
        // tests on the next view.
        running = false;
        if (dashboard == null) {
            return;
        }
        actionBtn.setEnabled(true);
        actionBtn.setText(R.string.speed_again);
        // On failure completed stays false and the dial falls back to 0.
        if (bytes < 0) {
            showSpeed(0);
            resultTv.setText(R.string.speed_failed);
            return;
        }
        completed = true;
        // The final speed is the total over the whole run, not the last round's speed.
        long speed = bytesPerSecond(bytes, nanos);
        showSpeed(speed);
        String[] formatted = SpeedFormatUtils.formatSpeed(speed);
        resultTv.setText(getString(R.string.speed_result, formatted[0], formatted[1]));
        // Elapsed time in milliseconds, and the bytes read as a readable size.
        detailTv.setText(getString(R.string.speed_detail, nanos / 1_000_000L, Formatter.formatFileSize(requireContext(), bytes)));
    }
}
