/*
 * Renders one rewarded-video task card and turns taps on it into an ad request. setVideoTaskInfo
 * copies a VideoTaskInfo's data into the icon, title, progress and button views, and stores
 * randStr, status and inCooldown in fields. onClick reads only those stored fields to pick a toast
 * or call showVideoAd, so a card must be filled before taps act on real data. showVideoAd passes
 * the stored randStr to the shared AdPreloader and then shows the ad.
 */
package com.garrilix.wifi.main.view.binder;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.AppApplication;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeRewardVideoTaskEvent;
import com.garrilix.wifi.bean.VideoTaskInfo;
import com.garrilix.wifi.msdk.presenter.AdPreloader;
import com.garrilix.wifi.utils.AdAvailabilityUtil;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.TimeUtils;
import com.garrilix.wifi.utils.ToastUtils;

public class VideoTaskView extends FrameLayout implements View.OnClickListener {
    public Context context;
    public LinearLayout videoAdLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView progressText;
    public TextView buttonView;
    public ProgressBar progressBar;
    /**
     * Stays 0 until setVideoTaskInfo runs, so a tap on an unfilled card reaches the final toast
     * branch of onClick.
     */
    public int status;
    public String randStr;
    public boolean inCooldown;

    public VideoTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // The layout is inflated without a parent and then added as this frame's only child.
        View view = inflate(context, R.layout.video_task_view, null);
        videoAdLayout = view.findViewById(R.id.videoAdLay);
        iconView = view.findViewById(R.id.iconIv);
        titleView = view.findViewById(R.id.titleTv);
        progressText = view.findViewById(R.id.desTv);
        buttonView = view.findViewById(R.id.button);
        progressBar = view.findViewById(R.id.progress);
        addView(view);
        // The listener goes on the inner layout, so taps outside it inside this frame do nothing.
        videoAdLayout.setOnClickListener(this);
    }

    /**
     * Returns with no change for null info or null data; when the context is not a live Activity,
     * the icon is skipped but all text, progress and state are still set.
     */
    public void setVideoTaskInfo(VideoTaskInfo videoTaskInfo) {
        if (videoTaskInfo == null || videoTaskInfo.getData() == null) return;
        if (getContext() != null && getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed() || activity.isFinishing()) return;
            // Icon URLs ending in ".gif" are loaded as animated GIFs with ARGB_8888 decoding; any
            // other URL, including null, goes through the plain load below.
            if (videoTaskInfo.getData().getIcon() != null && videoTaskInfo.getData().getIcon().endsWith(".gif")) {
                LogUtils.log("imageUrl", "gif imageUrl = " + videoTaskInfo.getData().getIcon());
                Glide.with(AppApplication.getContext())
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(videoTaskInfo.getData().getIcon())
                        .into(iconView);
            } else {
                Glide.with(AppApplication.getContext())
                        .load(videoTaskInfo.getData().getIcon())
                        .into(iconView);
            }
        }
        randStr = videoTaskInfo.getData().getRand_str();
        String money = videoTaskInfo.getData().getMoney();
        // An empty or null money shows the raw title; otherwise money is put into the string
        // resource and the result is parsed as HTML.
        if (TextUtils.isEmpty(money)) {
            titleView.setText(videoTaskInfo.getData().getTitle());
        } else {
            Context context = getContext();
            if (context != null)
                titleView.setText(Html.fromHtml(context.getString(R.string.video_task, money)));
        }
        int videoTotalNum = videoTaskInfo.getData().getVideo_total();
        int videoNum = videoTaskInfo.getData().getVideo_num();
        // The bar is updated only for a positive total that num does not exceed, but the text is
        // always set: total 5 with num 7 leaves the bar as it was and shows "7/5".
        if (videoTotalNum > 0 && videoNum <= videoTotalNum
        ) {
            progressBar.setMax(videoTotalNum);
            progressBar.setProgress(videoNum);
        }
        progressText.setText(videoNum + "/" + videoTotalNum);
        int time = videoTaskInfo.getData().getRemain_time();
        // remain_time is scaled by 1000 before formatting, so 90 becomes 90000, and any value of 1
        // or more puts the card in cooldown.
        if (time >= 1) {
            inCooldown = true;
            buttonView.setTextSize(13);
            buttonView.setText(TimeUtils.formatRemainTime(time * 1000));
        } else {
            inCooldown = false;
            buttonView.setTextSize(11);
            buttonView.setText(videoTaskInfo.getData().getBtn_name());
        }
        // Status 2 and every value other than 1 get the same disabled background.
        status = videoTaskInfo.getData().getStatus();
        if (status == 1) {
            buttonView.setBackgroundResource(R.drawable.selector_video_task);
        } else if (status == 2) {
            buttonView.setBackgroundResource(R.drawable.task_btn_main_disable);
        } else {
            buttonView.setBackgroundResource(R.drawable.task_btn_main_disable);

        }
    }

    @Override
    public void onClick(View v) {
        // Cooldown is checked first, so even a status-1 card only shows a toast while a remaining
        // time is set.
        if (inCooldown) {
            ToastUtils.showToast("视频冷却中，请稍后再来", 5000);
            return;
        }
        if (status == 1) {
            showVideoAd(context);
        } else if (status == 2) {
            ToastUtils.showToast("去提现");
        } else {
            ToastUtils.showToast("今天任务已经完成，明日再来");
        }
    }

    /**
     * 展示激励视频
     */
    public final void showVideoAd(Context context) {
        LogUtils.log("VideoTaskItemViewBinder", "--showVideoAd--调用激励视频");
        // Returns silently when there is no context or AdAvailabilityUtil reports no ad.
        if (context == null || !AdAvailabilityUtil.isAvailable()) {
            return;
        }
        Activity activity = (Activity) context;
        AdPreloader adPreloader = AdPreloader.getInstance(activity);
        // The ad is loaded with the randStr from the latest setVideoTaskInfo, and the callback is
        // set to null before showAd is called.
        adPreloader.loadAd(HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK, randStr, "");
        adPreloader.setCallback(null);
        adPreloader.showAd(13000, activity, true);
    }
}
