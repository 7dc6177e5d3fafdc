package com.garrilix.wifi.vfun.view;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garrilix.wifi.R;
import com.garrilix.wifi.vfun.listener.StopListener;

/**
 * The phone boost's animation: a rocket while the running apps are found (with the app being looked at), and
 * again while the picked apps are ended.
 */
public class RocketScanView extends RelativeLayout {

    /** How long the rocket flies once the boost runs. */
    private static final long FINISH_MILLIS = 2000;

    public LottieAnimationView rocketAnimation;
    public TextView contentText;

    public RocketScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_animation_rocket, this);
        rocketAnimation = view.findViewById(R.id.av_rocket);
        contentText = view.findViewById(R.id.tv_content);
    }

    /** content may hold simple HTML (bold). */
    public void setContent(String content) {
        contentText.setText(Html.fromHtml(content));
    }

    public void startScan() {
        rocketAnimation.playAnimation();
    }

    public void stopScan() {
        YoYo.with(Techniques.FadeOut).duration(1000).playOn(this);
        rocketAnimation.cancelAnimation();
        new Handler().postDelayed(() -> setVisibility(GONE), 1000);
    }

    public void finishScan(StopListener listener) {
        setVisibility(VISIBLE);
        contentText.setText(R.string.boosting);
        rocketAnimation.playAnimation();
        new Handler().postDelayed(listener::onStop, FINISH_MILLIS);
    }
}
