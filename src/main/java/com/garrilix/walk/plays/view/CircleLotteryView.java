/*
 * Drives the lucky wheel. start, refresh and becomeVisible ask the controller for the page, and
 * showPage turns it into one slot view per gold amount plus a spins-left count. A tap with spins
 * left and no spin running sets spinning and asks the controller for a result. showResult walks
 * the highlight round the ring on the main-thread handler; on the last step it shows the win and
 * the new spins left and tells the listener. showError and release also clear spinning, while
 * resume, pause and stop only enable or disable the button.
 */
package com.garrilix.walk.plays.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.garrilix.common.bean.walk.CircleLotteryPageData;
import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.wifi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleLotteryListener;
import unnamed.LotteryController;

/**
 * The lucky wheel: its slots in a ring, the spins left and a spin button. A spin asks the controller for a
 * result; the highlight then runs round the slots and stops on the slot the server drew.
 */
public class CircleLotteryView {

    /** Full rounds the highlight runs before it stops, and the time on each slot. */
    private static final int ROUNDS = 2;
    private static final long STEP_MILLIS = 60;
    private static final String KEY_TIMES = "lottery_times_left";

    private final View root;
    private final GridLayout slotsLay;
    private final TextView timesView;
    private final TextView resultView;
    private final Button spinButton;
    private final List<TextView> slotViews = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LotteryController controller;
    private CircleLotteryListener listener;
    /**
     * Spins left as last shown; spin reads it and saveState writes it.
     */
    private int timesLeft;
    /**
     * Index of the lit slot, -1 before the first highlight; each new spin counts its steps from
     * here.
     */
    private int current = -1;
    /**
     * Set while a result is awaited or the highlight is running; it blocks further spins and the
     * refresh in becomeVisible.
     */
    private boolean spinning;

    public CircleLotteryView(Context context, boolean isFullScreen, LotteryController controller, CircleLotteryListener listener) {
        this.controller = controller;
        this.listener = listener;
        root = LayoutInflater.from(context).inflate(R.layout.view_circle_lottery, null);
        if (!isFullScreen) {
            root.findViewById(R.id.lotteryTitleTv).setVisibility(View.GONE);
        }
        slotsLay = root.findViewById(R.id.slotsLay);
        timesView = root.findViewById(R.id.timesTv);
        resultView = root.findViewById(R.id.lotteryResultTv);
        spinButton = root.findViewById(R.id.spinBtn);
        spinButton.setOnClickListener(v -> spin());
    }

    private void spin() {
        if (spinning || timesLeft <= 0) {
            // With no spins left, a tap ends the game for the listener; a tap during a spin is
            // ignored.
            if (!spinning && listener != null) {
                listener.onFinish();
            }
            return;
        }
        spinning = true;
        resultView.setText("");
        controller.refreshResults();
    }

    public View getView() {
        return root;
    }

    public void showPage(CircleLotteryPageData page) {
        slotsLay.removeAllViews();
        slotViews.clear();
        if (page.getSlots() != null) {
            for (Integer gold : page.getSlots()) {
                TextView slot = (TextView) LayoutInflater.from(root.getContext()).inflate(R.layout.item_lottery_slot, slotsLay, false);
                slot.setText(root.getContext().getString(R.string.lottery_slot, gold));
                slotsLay.addView(slot);
                slotViews.add(slot);
            }
        }
        showTimes(page.getTimes_left());
    }

    private void showTimes(int times) {
        timesLeft = times;
        timesView.setText(root.getContext().getString(R.string.lottery_times, times));
    }

    public void showResult(final CircleLotteryResultData result) {
        if (slotViews.isEmpty()) {
            // With no slots to run over, the spin ends at once and the result is not shown.
            spinning = false;
            return;
        }
        // The step count makes the highlight end on the drawn slot after two full rounds: with 8
        // slots, none lit yet and index 3, steps = 16 + 3 - 0 = 19; the lit slots run 1, 2, … and
        // the 19th lands on 19 % 8 = 3.
        final int steps = ROUNDS * slotViews.size() + result.getIndex() - Math.max(current, 0);
        handler.post(new Runnable() {
            int done;

            @Override
            public void run() {
                // Each step lights the slot after the current one, wrapping at the end of the
                // ring.
                highlight((Math.max(current, 0) + 1) % slotViews.size());
                done++;
                // The Runnable re-posts itself until it has taken the required number of steps;
                // done belongs to this Runnable, so each spin counts from zero.
                if (done < steps) {
                    handler.postDelayed(this, STEP_MILLIS);
                    return;
                }
                spinning = false;
                resultView.setText(root.getContext().getString(R.string.lottery_result, result.getGold(), result.getTotal_gold()));
                showTimes(result.getTimes_left());
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    private void highlight(int index) {
        if (current >= 0) {
            slotViews.get(current).setSelected(false);
        }
        current = index;
        slotViews.get(current).setSelected(true);
    }

    public void showError(String msg) {
        spinning = false;
        resultView.setText(msg);
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public void saveState(Bundle bundle) {
        bundle.putInt(KEY_TIMES, timesLeft);
    }

    public void start() {
        controller.refreshPages();
    }

    public void refresh() {
        controller.refreshPages();
    }

    /** Back in front: the spins left may have changed elsewhere. */
    public void becomeVisible() {
        if (!spinning) {
            controller.refreshPages();
        }
    }

    public void resume() {
        spinButton.setEnabled(true);
    }

    /** No new spin while the screen is not in front; a running one goes on to its slot. */
    public void pause() {
        spinButton.setEnabled(false);
    }

    public void stop() {
        spinButton.setEnabled(false);
    }

    public void release() {
        // Drops any pending highlight steps, so a running spin stops where it is without showing
        // its result.
        handler.removeCallbacksAndMessages(null);
        spinning = false;
    }

    public void destroy() {
        release();
        listener = null;
    }
}
