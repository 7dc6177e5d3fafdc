/*
 * Tracks how long a fragment's page stays visible and reports it through ActionReportModel.
 * onVisible stores a start time and reports the first event type, and onInvisible reports the
 * elapsed milliseconds with the second event type. Both go through trackEvent, which creates the
 * model on first use. The two state checks let subclasses test whether the host activity can still
 * be used.
 */
package com.garrilix.walk.base;

import android.app.Activity;

import com.gyf.immersionbar.components.ImmersionFragment;
import com.garrilix.walk.home.model.ActionReportModel;

public class BaseFragment extends ImmersionFragment {
    protected boolean userVisible;
    private long visibleStartTime;
    protected String pageName;
    protected ActionReportModel statsModel;

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onVisible() {
        // Start of the visible period; onInvisible reports the time elapsed since this point.
        visibleStartTime = System.currentTimeMillis();
        trackEvent(pageName, ActionReportModel.eventTypeFirst, "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // userVisible follows the hint only after the superclass has stored it.
        if (getUserVisibleHint()) {
            userVisible = true;
        } else {
            userVisible = false;
        }
    }

    public boolean isActive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    /**
     * Stricter than isActive: this also treats a destroyed activity or a detached fragment as
     * unusable.
     */
    public boolean isDetachedOrDestroyed(){
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed() ||
                !isAdded() || isDetached();
    }

    /**
     * 上报页面可见的时长
     */
    @Override
    public void onInvisible() {
        // Zero means no visible period is open, for example onInvisible before any onVisible or
        // twice in a row, and then nothing is reported.
        if (visibleStartTime == 0) return;
        long usingTime = System.currentTimeMillis() - visibleStartTime;
        // Clearing the start makes a repeated onInvisible a no-op until the next onVisible.
        visibleStartTime = 0L;
        trackEvent(pageName, ActionReportModel.eventTypeSecond, usingTime + "");
    }

    /**
     * 子类埋点的方法
     */
    protected void  trackEvent(String pageName, String type, String otherParams) {
        // One model is created lazily and reused for every later event of this fragment.
        if (statsModel==null){
            statsModel = new ActionReportModel();
        }
        statsModel.reportAction(pageName,type,otherParams);
    }
}
