/*
 * A ListView that adds a pull-down refresh header and a load-more footer. Touch events move an int
 * state between RELEASE_TO_REFRESH, PULL_TO_REFRESH, DONE, LOADING and REFRESHED, and each change
 * calls updateHeaderState. That method sets the header's top padding, arrow animation, spinner and
 * tip text to match. The header starts hidden by a negative top padding equal to its measured
 * height, and a pull shows it by a third of the finger's travel. When scrolling stops with the
 * footer as the last visible row, loadMore fires once, and it can fire again only after
 * setLoadComplete(true).
 */
package com.garrilix.wifi.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrilix.wifi.R;

import java.util.Date;

public class ScollListView extends ListView implements android.widget.AbsListView.OnScrollListener {

    /**
     * LOADING and REFRESHING share the value 2, so for LOADING updateHeaderState runs the
     * REFRESHING branch.
     */
    private static final int DONE = 3;
    private static final int LOADING = 2;
    private static final int PULL_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_REFRESH = 0;
    public ImageView arrowImageView;
    public RotateAnimation flipAnimation;
    public LayoutInflater inflater;
    public boolean isLoading;
    public boolean isTouching;
    public LinearLayout headerLayout;
    public String loadingText;
    public ListViewFoot footer;
    public TextView tipsTextView;
    public TextView lastUpdatedTextView;
    /**
     * Set from onScroll. A pull gesture is only tracked while this is 0, meaning the list is at
     * its top.
     */
    public int firstVisibleItem;
    public ProgressBar progressBar;
    public RotateAnimation reverseAnimation;
    /**
     * Set on entering RELEASE_TO_REFRESH, so that dropping back to PULL_TO_REFRESH plays
     * reverseAnimation. It is cleared there and on finger up or cancel.
     */
    public boolean shouldFlip;
    /**
     * Finger Y when tracking began; the pull distance is the current Y minus this value.
     */
    public int startY;
    public boolean refreshEnabled;
    /**
     * In onTouchEvent, moves are ignored and a release changes nothing while state is
     * NONE_PULL_REFRESH. REFRESHED also matches none of the move or release transitions.
     */
    private static final int REFRESHED = 100;
    private static final int NONE_PULL_REFRESH = 4;
    public int state;
    /**
     * Measured once in init. The header is hidden at padding -headerHeight and reaches the release
     * threshold after 3 × headerHeight of finger travel.
     */
    public int headerHeight;
    public boolean loadEnabled;  //是否开启自动加载更多功能
    public OnLoadMoreListener loadMoreListener;
    public OnRefreshListener refreshListener;
    public String refreshDoneText;
    /**
     * Posted one second after the REFRESHED header is shown. It sets DONE and redraws, which hides
     * the header again and lets new pulls start.
     */
    public Runnable resetRunnable = new Runnable() {
        public void run() {
            try {
                state = DONE;
                refreshHeaderState(ScollListView.this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    public ScollListView(Context context) {
        super(context);
        loadingText = "正在刷新...";
        loadEnabled = true;
        init(context);
    }

    public ScollListView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        loadingText = "正在刷新...";
        loadEnabled = true;
        init(context);
    }

    public static void refreshHeaderState(ScollListView scollListView) {
        scollListView.updateHeaderState();
    }

    /**
     * Only the index of the first visible row is kept, for the pull checks in onTouchEvent.
     */
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        firstVisibleItem = i;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i) {
        if (loadEnabled)
            checkLoadMore(abslistview, i);
    }

    /**
     * Pull handling runs only after setonRefreshListener has set refreshEnabled. Action codes are
     * 0 down, 1 up, 2 move and 3 cancel.
     */
    public boolean onTouchEvent(MotionEvent motionevent) {
        boolean flag = true;
        if (refreshEnabled) {
            switch (motionevent.getAction()) {
                default:
                    break;

                case 0:
                    // Tracking starts only if the list is already at its top when the finger
                    // lands.
                    if (firstVisibleItem == 0 && !isTouching) {
                        isTouching = flag;
                        startY = (int) motionevent.getY();
                    }
                    break;

                case 2:
                    int i = (int) motionevent.getY();
                    // Tracking can also begin mid-gesture once the list has scrolled to its top.
                    // In that case startY is the Y at that moment.
                    if (!isTouching) {
                        if (firstVisibleItem != 0)
                            break;
                        isTouching = flag;
                        startY = i;
                    }
                    if (state == 2 || !isTouching || state == NONE_PULL_REFRESH) {
                        break;
                    }
                    if (state == RELEASE_TO_REFRESH) {
                        // setSelection(0) keeps the list pinned to its top while the header is
                        // being pulled.
                        setSelection(0);
                        // With headerHeight 150, a 300px drag gives 100, which is below 150, so
                        // the state drops back to PULL_TO_REFRESH. A drag back to or above the
                        // start gives DONE.
                        if ((i - startY) / 3 < headerHeight && i - startY > 0) {
                            state = PULL_TO_REFRESH;
                            updateHeaderState();
                        } else if (i - startY <= 0) {
                            state = DONE;
                            updateHeaderState();
                        }
                    }
                    if (state == PULL_TO_REFRESH) {
                        this.setSelection(0);
                        // With headerHeight 150, a 450px drag gives exactly 150, which crosses
                        // into RELEASE_TO_REFRESH and arms shouldFlip.
                        if ((i - startY) / 3 >= headerHeight) {
                            state = RELEASE_TO_REFRESH;
                            shouldFlip = flag;
                            updateHeaderState();
                        } else if (i - startY <= 0) {
                            state = DONE;
                            updateHeaderState();
                        }
                    }
                    // A fresh downward drag from the hidden state enters PULL_TO_REFRESH without
                    // the reverse arrow animation.
                    if (state == DONE && i - startY > 0) {
                        state = PULL_TO_REFRESH;
                        updateHeaderState();
                    }
                    if (state == PULL_TO_REFRESH) {
                        // The header follows the finger. With headerHeight 150, a 300px drag gives
                        // padding -150 + 100 = -50, and a 480px drag in RELEASE_TO_REFRESH gives
                        // 10.
                        headerLayout.setPadding(0, -1 * headerHeight + (i - startY) / 3, 0, 0);
                    }
                    if (state == RELEASE_TO_REFRESH)
                        headerLayout.setPadding(0, (i - startY) / 3 - headerHeight, 0, 0);
                    break;

                case 3:
                    // A cancelled gesture drops any pending pull back to DONE.
                    if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
                        state = DONE;
                        updateHeaderState();
                    }
                    isTouching = false;
                    shouldFlip = false;
                    break;

                case 1:
                    // Releasing below the threshold hides the header. Releasing past it (state 0)
                    // shows the spinner as LOADING, then starts the refresh.
                    if (state != NONE_PULL_REFRESH && state != LOADING) {
                        if (state == PULL_TO_REFRESH) {
                            state = DONE;
                            updateHeaderState();
                        }
                        if (state == 0) {
                            state = LOADING;
                            updateHeaderState();
                            startRefresh();
                        }
                    }
                    isTouching = false;
                    shouldFlip = false;
                    break;
            }
        }
        // The list's own scrolling and click handling still receives every event.
        return super.onTouchEvent(motionevent);
    }

    public void setAdapter(BaseAdapter baseadapter) {
        // Stamps the header's last-updated label with the current local time each time an adapter
        // is set.
        lastUpdatedTextView.setText((new StringBuilder("\u6700\u8FD1\u66F4\u65B0:")).append((new Date()).toLocaleString()).toString());
        super.setAdapter(baseadapter);
    }

    public void setFootShow(boolean flag) {
        // 0 is View.VISIBLE and 8 is View.GONE.
        if (flag)
            footer.setVisibility(0);
        else
            footer.setVisibility(8);
    }

    public void setLoadEnable(boolean flag) {
        loadEnabled = flag;
        // The footer is removed, and added back once when loading is enabled.
        removeFooterView(footer);
        if (flag)
            addFooterView(footer);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onloadmorelistener) {
        // Turns auto-loading on but leaves the footer as it is. The footer added in init stays
        // unless setLoadEnable(false) removed it.
        loadEnabled = true;
        loadMoreListener = onloadmorelistener;
    }

    public void setonRefreshListener(OnRefreshListener onrefreshlistener) {
        refreshListener = onrefreshlistener;
        // Registering a listener is what enables pull-to-refresh, because init leaves
        // refreshEnabled false.
        refreshEnabled = true;
    }

    /**
     * true clears isLoading so the next scroll to the footer loads again. false keeps isLoading
     * set, which blocks further loads, passes DONE and msg to the footer and removes its click
     * listener.
     */
    public void setLoadComplete(boolean flag, String msg) {
        if (flag) {
            isLoading = false;
        } else {
            isLoading = true;
            footer.setState(DONE, msg);
            footer.setOnClickListener(null);
        }
    }

    public final void checkLoadMore(AbsListView abslistview, int i) {
        if (!loadEnabled)
            return;
        try {
            // Scroll state 0 is idle. A load triggers when the footer is the last visible row and
            // no load is pending. isLoading is set after loadMore so the same idle event cannot
            // trigger twice.
            if (i == 0 && !isLoading
                    && abslistview.getLastVisiblePosition() == abslistview.getPositionForView(footer)) {
                loadMore();
                isLoading = true;
            }
        } catch (Exception exception) {
            return;
        }
    }

    public final void init(Context context) {
        setCacheColorHint(0);
        inflater = LayoutInflater.from(context);
        footer = new ListViewFoot(context);
        headerLayout = (LinearLayout) inflater.inflate(R.layout.mylist_header_layout, null);
        arrowImageView = headerLayout.findViewById(R.id.mylist_header_layout_arrowImageView);
        progressBar = headerLayout.findViewById(R.id.mylist_header_layout_progressBar);
        tipsTextView = headerLayout.findViewById(R.id.mylist_header_layout_tipsTextView);
        lastUpdatedTextView = headerLayout.findViewById(R.id.mylist_header_layout_lastUpdatedTextView);
        // The header is measured before being attached, so its height is known for the hide
        // padding and pull threshold.
        measureView(headerLayout);
        headerHeight = headerLayout.getMeasuredHeight();
        headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
        headerLayout.invalidate();
        addFooterView(footer);
        // Added as a non-selectable header with no data.
        addHeaderView(headerLayout, null, false);
        setOnScrollListener(this);
        // Rotates the arrow half a turn about its own centre. fillAfter keeps it turned after the
        // 250ms animation ends.
        flipAnimation = new RotateAnimation(0.0F, -180F, 1, 0.5F, 1, 0.5F);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250L);
        flipAnimation.setFillAfter(true);
        reverseAnimation = new RotateAnimation(-180F, 0.0F, 1, 0.5F, 1, 0.5F);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(250L);
        reverseAnimation.setFillAfter(true);
        state = DONE;
        refreshEnabled = false;
    }

    public final void loadMore() {
        // The footer shows LOADING before the listener runs. It stays there until setLoadComplete
        // is called.
        footer.setState(LOADING, "");
        if (loadMoreListener != null)
            loadMoreListener.onLoadMore();
    }

    public final void startRefresh() {
        // The state moves to REFRESHED without redrawing, so the LOADING spinner stays visible.
        // Pulls have no effect until updateHeaderState is next called, whose REFRESHED branch
        // schedules the reset to DONE. With no listener, the state stays LOADING.
        if (refreshListener != null) {
            state = REFRESHED;
            refreshListener.onRefresh();
        }
    }

    /**
     * Measures a detached view with an unconstrained width. It uses an exact height when layout
     * params give a positive one and otherwise an unspecified height, so getMeasuredHeight returns
     * its natural height.
     */
    public final void measureView(View view) {
        android.view.ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
        if (layoutparams == null)
            layoutparams = new android.view.ViewGroup.LayoutParams(-1, -2);
        int i = ViewGroup.getChildMeasureSpec(0, 0, layoutparams.width);
        int j = layoutparams.height;
        int k;
        if (j > 0)
            k = android.view.View.MeasureSpec.makeMeasureSpec(j, 0x40000000);
        else
            k = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
        view.measure(i, k);
    }

    public final void updateHeaderState() {
        switch (state) {
            case RELEASE_TO_REFRESH:
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(flipAnimation);
                tipsTextView.setText("松开刷新");
                break;

            case PULL_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                if (shouldFlip) {
                    shouldFlip = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(reverseAnimation);
                    tipsTextView.setText("下拉刷新");
                } else {
                    tipsTextView.setText("下拉刷新");
                }
                break;
            case REFRESHING:
                // Zero top padding shows the whole header while the spinner runs. This branch
                // serves LOADING as well.
                headerLayout.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText(loadingText);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            case DONE:
                // Parks the header fully above the list again.
                headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                tipsTextView.setText("下拉刷新");
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            case REFRESHED:
                headerLayout.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                tipsTextView.setText(refreshDoneText);
                lastUpdatedTextView.setVisibility(View.VISIBLE);

                // Shows refreshDoneText for one second, then resetRunnable returns to DONE.
                new Handler().postDelayed(resetRunnable, 1000);
                break;
        }
    }

    public static interface OnLoadMoreListener {

        public abstract void onLoadMore();
    }

    public static interface OnRefreshListener {

        public abstract void onRefresh();
    }

}
