package com.garrilix.walk.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garrilix.common.app.AppContext;
import com.garrilix.walk.home.model.ActionReportModel;

import unnamed.GoldRewardCallback;
import unnamed.LogUtil2;

/**
 * The walk version's gold dialogs (not the wifi reward card of com.garrilix.wifi.dialog.fragment): a dialog
 * fragment on the subclass's own layout (getLayoutId), filled in by initView. It hears gold results as a
 * GoldRewardCallback, knows whether it is showing or already released, and reports its page (pageName) when shown
 * and how long it stayed, as the walk BaseFragment does.
 */
public abstract class BaseDialogFragment extends DialogFragment implements GoldRewardCallback {

    protected View rootView;
    protected ImageView ivBg;
    protected ImageView closeIv;
    protected String pageName;
    protected String logTag = "BaseDialogFragment";
    /** Where the gold came from, as the opener or the gold result says. */
    protected String sourceText;
    protected String goldSource;
    protected boolean showing;
    private boolean released;
    private long shownAt;
    private ActionReportModel statsModel;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        released = false;
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        showing = true;
        shownAt = System.currentTimeMillis();
        report(ActionReportModel.eventTypeFirst, "");
    }

    @Override
    public void onStop() {
        super.onStop();
        showing = false;
        if (shownAt != 0) {
            report(ActionReportModel.eventTypeSecond, String.valueOf(System.currentTimeMillis() - shownAt));
            shownAt = 0;
        }
    }

    @Override
    public void onDestroyView() {
        released = true;
        showing = false;
        super.onDestroyView();
    }

    /** True once the dialog's view is gone: a late result must not touch it. */
    protected boolean isReleased() {
        return released || !isAdded();
    }

    /** Closes the dialog; allowStateLoss closes it even after the host saved its state. */
    protected void dismissDialog(boolean allowStateLoss) {
        showing = false;
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    protected void setDismissEnabled(boolean allowStateLoss) {
        dismissDialog(allowStateLoss);
    }

    /** The app's loading flag (AppContext), up while the dialog waits for the server. */
    protected void setLoading(boolean loading) {
        AppContext.INSTANCE.setLoading(loading);
    }

    @Override
    public void onError(String msg) {
        LogUtil2.logDebug(logTag, "gold failed: " + msg);
    }

    private void report(String type, String stayTime) {
        if (pageName == null) {
            return;
        }
        if (statsModel == null) {
            statsModel = new ActionReportModel();
        }
        statsModel.reportAction(pageName, type, stayTime);
    }
}
