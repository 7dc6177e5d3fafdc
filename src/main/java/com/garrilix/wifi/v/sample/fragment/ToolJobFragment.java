package com.garrilix.wifi.v.sample.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

/**
 * A one-button tool screen (speed-up, cooling): it shows what it reads from the phone, does its work off the
 * main thread when the button is tapped or the screen swiped up, then shows the result and reads again.
 */
public abstract class ToolJobFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    protected TextView figureTv;
    protected TextView figureLabelTv;
    protected TextView statusTv;
    protected TextView detailTv;
    protected TextView actionBtn;
    protected boolean running;
    protected boolean completed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool_job, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(titleRes());
        View back = view.findViewById(R.id.back);
        if (getArguments() != null && getArguments().getBoolean("isTab", false)) {
            back.setVisibility(View.GONE);
        }
        // Through the activity, so that a screen that holds back its back key holds this one too.
        back.setOnClickListener(v -> requireActivity().onBackPressed());
        figureTv = view.findViewById(R.id.figureTv);
        figureLabelTv = view.findViewById(R.id.figureLabelTv);
        statusTv = view.findViewById(R.id.statusTv);
        detailTv = view.findViewById(R.id.detailTv);
        actionBtn = view.findViewById(R.id.actionBtn);
        actionBtn.setText(actionRes());
        actionBtn.setOnClickListener(v -> start());
        showReadings(requireContext());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        figureTv = null;
    }

    public boolean isCompleted() {
        return completed;
    }

    /** A swipe up does what the button does. */
    public void handleSwipeUp() {
        start();
    }

    protected final void start() {
        if (running || figureTv == null) {
            return;
        }
        running = true;
        statusTv.setText(runningRes());
        actionBtn.setEnabled(false);
        final Context context = requireContext().getApplicationContext();
        ThreadUtils.post(new DelayedTask() {
            @Override
            public void run() {
                final String result = work(context);
                handler.post(() -> {
                    running = false;
                    completed = true;
                    if (figureTv == null) {
                        return;
                    }
                    showReadings(context);
                    statusTv.setText(result);
                    actionBtn.setEnabled(true);
                    onCompleted();
                });
            }
        });
    }

    protected static String lines(Iterable<String> items) {
        return TextUtils.join("\n", items);
    }

    protected abstract int titleRes();

    protected abstract int actionRes();

    protected abstract int runningRes();

    /** Shows the figure, its label, the status and the details read from the phone now. */
    protected abstract void showReadings(Context context);

    /** The work, off the main thread; the result line to show. */
    protected abstract String work(Context context);

    protected void onCompleted() {
    }
}
