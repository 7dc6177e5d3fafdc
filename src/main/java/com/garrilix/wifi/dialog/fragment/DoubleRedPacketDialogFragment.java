/*
 * show stores the amount and resets the result. The button subscribes to EventBus and plays a
 * video tagged POSITION_RED_DOUBLE. When that video closes, the dialog sets the result, posts the
 * doubling request and dismisses. onDismiss unsubscribes and reports to the listener, so each
 * dismissal ends in one report.
 */
package com.garrilix.wifi.dialog.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.CloseFullScreenVideoEvent;
import com.garrilix.wifi.bean.NewUserRedPacketEvent;
import com.garrilix.wifi.listener.OnResultListener;
import com.garrilix.wifi.msdk.presenter.AdDisplayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The opened red packet's amount, with the offer to double it by watching a reward video: once the video closes,
 * the home screen is asked to double it (NewUserRedPacketEvent with isDouble). The result listener hears 1 when
 * it was doubled, 0 when the dialog was closed.
 */
public class DoubleRedPacketDialogFragment extends BaseDialogFragment {

    private String rewardGold = "";
    private boolean doubled;
    private OnResultListener onResultListener;

    public static DoubleRedPacketDialogFragment newInstance() {
        return new DoubleRedPacketDialogFragment();
    }

    public void show(FragmentManager manager, String tag, String rewardGold) {
        this.rewardGold = rewardGold;
        // Reset for each showing, so the listener hears 1 only when this showing's video closed.
        doubled = false;
        showOnce(manager, tag);
    }

    public void setOnResultListener(OnResultListener listener) {
        onResultListener = listener;
    }

    @Override
    protected void bind(View view) {
        titleView.setText(R.string.red_got_title);
        amountView.setText(rewardGold);
        messageView.setText(R.string.red_double_msg);
        actionButton.setText(R.string.red_double);
        actionButton.setOnClickListener(v -> {
            // Subscribing on the click rather than at creation means only video closes after the
            // user chose to double are heard. The check keeps a second click from registering
            // twice, which EventBus rejects.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            AdDisplayer.getInstance(requireActivity()).showVideoAd(requireActivity(), CloseFullScreenVideoEvent.POSITION_RED_DOUBLE);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoClosed(CloseFullScreenVideoEvent event) {
        // Video closes at other positions belong to other screens.
        if (event.getPosition() != CloseFullScreenVideoEvent.POSITION_RED_DOUBLE) {
            return;
        }
        // Set before dismissing, because onDismiss reads it for the report.
        doubled = true;
        EventBus.getDefault().post(new NewUserRedPacketEvent(true));
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().unregister(this);
        if (onResultListener != null) {
            // For example, closing with the mark after show(..., "88") gives onResult(0, "88").
            onResultListener.onResult(doubled ? 1 : 0, rewardGold);
        }
    }
}
