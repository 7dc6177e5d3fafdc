/*
 * Shows a CPU scan animation with a Lottie clip and a flashing status text, inflated from
 * layout_anmation_cpu. showContent plays the clip and starts a repeating flash on the text, and
 * fadeOut stops both and hides the view after a one-second fade. finishScan hides the clip and
 * text, starts a colour animation on the main panel and calls the listener at once. Every start or
 * end of the flash goes through stopFlash, so flashAnimation holds at most one running flash.
 */
package com.garrilix.wifi.vfun.view;

import android.content.Context;
import android.os.Handler;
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
import com.garrilix.wifi.vfun.utils.CommonUtils;

public class CpuScanView extends RelativeLayout {

    public LottieAnimationView scanAnimation;
    public TextView contentText;
    public View contentView;
    /**
     * Handle to the running flash so it can be stopped; it is null when no flash is running.
     */
    private YoYo.YoYoString flashAnimation;

    public Context context;

    /**
     * Only constructors taking an AttributeSet exist, so the view is built from XML or with
     * explicit attributes.
     */
    public CpuScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    public CpuScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    public final void initView() {
        // Uses the context field, so the constructor must set it before calling initView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_anmation_cpu, this);

        scanAnimation = view.findViewById(R.id.ll_anmation_scan);
        contentText = view.findViewById(R.id.tv_content);
        contentView = view.findViewById(R.id.ll_main);
    }

    public void showContent() {
        scanAnimation.setVisibility(VISIBLE);
        scanAnimation.playAnimation();
        contentText.setVisibility(VISIBLE);

        // Stopping any earlier flash first keeps repeated showContent calls from stacking flash
        // animations on the text.
        stopFlash();
        // With a 2-second cycle and a repeat count of 1000, the text keeps flashing until
        // stopFlash ends it.
        flashAnimation = YoYo.with(Techniques.Flash).duration(2000).repeat(1000).playOn(contentText);
    }

    private void stopFlash() {
        if (flashAnimation != null) {
            flashAnimation.stop(true);
            flashAnimation = null;
        }
    }

    public void fadeOut() {
        YoYo.with(Techniques.FadeOut).duration(1000).playOn(this);

        scanAnimation.cancelAnimation();
        stopFlash();

        // Hiding waits for the one-second fade, so the fade-out is visible before the view becomes
        // GONE.
        new Handler().postDelayed(this::hide, 1000);
    }

    private void hide() {
        this.setVisibility(GONE);
    }

    public void finishScan(StopListener listener) {
        this.setVisibility(View.VISIBLE);
        // Animates the main panel's colour from color_ffa800 to color_4254ff over 3 seconds.
        CommonUtils.startColorAnimation(
                getResources().getColor(R.color.color_ffa800),
                getResources().getColor(R.color.color_4254ff),
                3000, contentView);

        scanAnimation.setVisibility(View.INVISIBLE);
        contentText.setVisibility(View.INVISIBLE);
        stopFlash();

        // The listener is called synchronously, before the colour animation ends, and it is not
        // null-checked here.
        listener.onStop();
    }
}
