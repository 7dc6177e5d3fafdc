/*
 * Shows an antivirus scan screen inflated from layout_animation_antivirus: a progress number and
 * bar, the current app name, two Lottie animations, and virus and dangerous panels. The caller
 * starts the animations with startAnimation and feeds setProgress and setContent while scanning.
 * It fades panels in as results arrive, then calls stopScan, which cancels both animations and
 * sets the view GONE one second later.
 */
package com.garrilix.wifi.vfun.view;

import android.content.Context;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garrilix.wifi.R;

public class AntivirusScanView extends LinearLayout {

    public TextView progressText, appNameText;
    public ProgressBar progressBar;
    public LottieAnimationView scanAnimation, progressAnimation;
    public FrameLayout virusLayout, dangerousLayout;

    public AntivirusScanView(Context context) {
        super(context);
        initView();
    }

    public AntivirusScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void hide() {
        this.setVisibility(GONE);
    }

    public void setContent(String content) {
        // Null or empty names are ignored, so the last name shown stays on screen.
        if (!TextUtils.isEmpty(content)) {
            appNameText.setText(content);
        }
    }

    public void setProgress(int progress) {
        progressText.setText(String.valueOf(progress));
        progressBar.setProgress(progress);
    }

    public void showVirusLayout() {
        // The fade plays only while alpha is exactly 0, so calling this again after the panel is
        // visible does not replay it.
        if (virusLayout.getAlpha() == 0) {
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(virusLayout);
        }
    }

    public void showDangerousLayout() {
        if (dangerousLayout.getAlpha() == 0) {
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(dangerousLayout);
        }
    }

    public final void initView() {
        // Inflating with this view as root attaches the layout's children to it, so the lookups
        // below find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_animation_antivirus, this);

        progressText = view.findViewById(R.id.tv_progress);
        appNameText = view.findViewById(R.id.tv_appname);
        progressBar = view.findViewById(R.id.progress);

        scanAnimation = view.findViewById(R.id.av_scan);
        progressAnimation = view.findViewById(R.id.av_progress);

        virusLayout = view.findViewById(R.id.ll_virus);
        dangerousLayout = view.findViewById(R.id.ll_dangerous);

        // Limits scan animation playback to frames 20 through 140.
        scanAnimation.setMaxFrame(140);
        scanAnimation.setMinFrame(20);
    }

    public void startAnimation() {
        scanAnimation.playAnimation();
        progressAnimation.playAnimation();
    }

    public void stopScan() {
        scanAnimation.cancelAnimation();
        progressAnimation.cancelAnimation();

        // The one-second delay keeps the view on screen briefly after the animations stop. The
        // Handler posts to the calling thread's looper.
        new Handler().postDelayed(this::hide, 1000);
    }
}
