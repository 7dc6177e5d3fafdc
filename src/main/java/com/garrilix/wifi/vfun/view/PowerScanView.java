/*
 * Runs the power-saving animation in two phases: startScan plays the battery animation with an
 * analysing message, stopScan fades the view out and hides it, and scanTasks shows it again,
 * stepping through the given apps' names and icons on a timer before calling the listener.
 */
package com.garrilix.wifi.vfun.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.TaskInfo;
import com.garrilix.wifi.vfun.listener.StopListener;

import java.util.List;

/**
 * The power saving's animation: a battery while the running apps are found, then each picked app in turn while
 * they are ended.
 */
public class PowerScanView extends RelativeLayout {

    public LottieAnimationView powerAnimation;
    public TextView contentText;
    public ImageView iconImage;

    public PowerScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_animation_power, this);
        powerAnimation = view.findViewById(R.id.av_power);
        contentText = view.findViewById(R.id.tv_content);
        iconImage = view.findViewById(R.id.im_iconApp);
    }

    public void startScan() {
        contentText.setText(R.string.analysing_battery);
        powerAnimation.playAnimation();
    }

    public void stopScan() {
        // The fade lasts 1000 ms, so GONE is set by a handler after the same delay; hiding at once
        // would cut the fade short.
        YoYo.with(Techniques.FadeOut).duration(1000).playOn(this);
        powerAnimation.cancelAnimation();
        new Handler().postDelayed(() -> setVisibility(GONE), 1000);
    }

    /** Shows each app for duration ms, then tells the listener. */
    public void scanTasks(List<TaskInfo> tasks, int duration, StopListener listener) {
        setVisibility(VISIBLE);
        iconImage.setVisibility(VISIBLE);
        powerAnimation.playAnimation();
        // Every step is queued up front on one handler bound to the calling thread's looper: with
        // duration 500 and three apps they show at 0, 500 and 1000 ms and onStop runs at 1500 ms;
        // an empty list runs onStop at once.
        Handler handler = new Handler();
        for (int i = 0; i < tasks.size(); i++) {
            TaskInfo task = tasks.get(i);
            handler.postDelayed(() -> showTask(task), (long) i * duration);
        }
        handler.postDelayed(listener::onStop, (long) tasks.size() * duration);
    }

    private void showTask(TaskInfo task) {
        contentText.setText(getContext().getString(R.string.saving_app, task.getTitle()));
        try {
            iconImage.setImageDrawable(getContext().getPackageManager().getApplicationIcon(task.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            iconImage.setImageResource(R.drawable.ic_android_white_24dp);
        }
    }
}
