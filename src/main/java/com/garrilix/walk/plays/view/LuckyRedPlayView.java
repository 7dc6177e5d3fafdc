/*
 * Runs the red envelope card. onStart loads the page through the controller, first registering for
 * home refresh events when asked to, and showPageData shows the top gold and the envelopes left.
 * The open button, when active and not already opening, either reports that no envelopes are left
 * through showMessage or asks the controller for the go step. showGoData or showMessage ends the
 * opening. setActive turns taps on and onPause turns them off.
 */
package com.garrilix.walk.plays.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrilix.common.bean.walk.LuckyRedGoBean;
import com.garrilix.common.bean.walk.LuckyRedPageBean;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.RefreshHomeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LuckyRedController;
import unnamed.LuckyRedListener;

/**
 * The red envelope: a closed envelope with the most it may hold and the envelopes left today; "open" asks the
 * controller for the "go" step, and the envelope shows the gold it held. With registerEventBus, a refresh of
 * the home page also reloads the page.
 */
public class LuckyRedPlayView {

    private static final String KEY_TIMES = "red_times_left";

    private final Activity activity;
    private final LuckyRedController controller;
    private LuckyRedListener listener;
    private final boolean registerEventBus;
    private final View contentView;
    private final TextView maxView;
    private final TextView timesView;
    private final TextView amountView;
    private final Button openButton;
    private int timesLeft;
    /**
     * Set from the go request until showGoData or showMessage; while set, taps and page refreshes
     * are skipped.
     */
    private boolean opening;
    /**
     * Only setActive makes this true; onResume enables the button but leaves this flag unchanged.
     */
    private boolean active;

    public LuckyRedPlayView(Activity activity, LuckyRedController controller, LuckyRedListener listener, boolean registerEventBus) {
        this.activity = activity;
        this.controller = controller;
        this.listener = listener;
        this.registerEventBus = registerEventBus;
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_lucky_red, null);
        maxView = contentView.findViewById(R.id.redMaxTv);
        timesView = contentView.findViewById(R.id.redTimesTv);
        amountView = contentView.findViewById(R.id.redAmountTv);
        openButton = contentView.findViewById(R.id.redOpenBtn);
        openButton.setOnClickListener(v -> open());
    }

    private void open() {
        if (!active || opening) {
            return;
        }
        if (timesLeft <= 0) {
            // showMessage also clears opening and tells the listener, so the no-envelopes case
            // reaches the host like a server message.
            showMessage(activity.getString(R.string.red_no_times));
            return;
        }
        opening = true;
        controller.requestGoData();
    }

    public View getContentView() {
        return contentView;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void onStart() {
        // The isRegistered check keeps a second onStart from registering twice, which EventBus
        // rejects with an exception.
        if (registerEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        controller.requestPageData();
    }

    public void onResume() {
        openButton.setEnabled(true);
    }

    public void onPause() {
        active = false;
    }

    public void onStop() {
        // Checks the registration rather than the flag, so it does nothing when never registered,
        // as in a call from onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(RefreshHomeEvent event) {
        refresh();
    }

    public void refresh() {
        // A reload asked for during an open is dropped, not queued.
        if (!opening) {
            controller.requestPageData();
        }
    }

    public void showPageData(LuckyRedPageBean page) {
        timesLeft = page.getTimes_left();
        maxView.setText(activity.getString(R.string.red_max, page.getMax_gold()));
        timesView.setText(activity.getString(R.string.red_times, timesLeft));
    }

    public void showGoData(LuckyRedGoBean bean) {
        opening = false;
        amountView.setText(activity.getString(R.string.red_amount, bean.getGold(), bean.getTotal_gold()));
        if (listener != null) {
            listener.onRedOpened(bean);
        }
    }

    public void showMessage(String msg) {
        opening = false;
        amountView.setText(msg);
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_TIMES, timesLeft);
    }

    public void onDestroy() {
        // Unregisters from EventBus as onStop would, then drops the listener so later answers
        // reach no host.
        onStop();
        listener = null;
    }
}
