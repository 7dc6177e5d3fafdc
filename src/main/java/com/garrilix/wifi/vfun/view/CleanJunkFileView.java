/*
 * Plays a junk-cleaning animation that cycles an icon through a list of JunkFileItem entries and
 * then reports completion. show makes the view visible, fades it in, plays a short Lottie clip and
 * calls animateFiles, whose ValueAnimator sweeps an index across the list. Each frame calls
 * updateIcon to choose an icon by item type, and the last frame fades the view out and notifies
 * the StopListener.
 */
package com.garrilix.wifi.vfun.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garrilix.wifi.R;
import com.garrilix.wifi.vfun.listener.StopListener;
import com.garrilix.wifi.vfun.model.JunkFileItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CleanJunkFileView extends RelativeLayout {

    public LottieAnimationView cleanAnimation;
    public RoundedImageView iconImage;

    public CleanJunkFileView(Context context) {
        super(context);

        initView();
    }

    public CleanJunkFileView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_animation_junk_clean, this);

        cleanAnimation = view.findViewById(R.id.av_clean_file);
        view.findViewById(R.id.ll_main);
        iconImage = view.findViewById(R.id.im_iconApp);
    }

    public void show(List<JunkFileItem> list, int duration, StopListener listener) {
        this.setVisibility(VISIBLE);
        YoYo.with(Techniques.FadeIn).duration(1000).playOn(this);
        // Playback of the clean animation is limited to frames 30 through 40 while the icons
        // cycle.
        cleanAnimation.setMaxFrame(40);
        cleanAnimation.setMinFrame(30);
        cleanAnimation.playAnimation();
        animateFiles(list, duration, listener);

    }

    public void animateFiles(List<JunkFileItem> list, long duration, StopListener stopListener) {
        // Sweeps from index 0 to the last index, with the total time being duration per item; for
        // example, 5 items at 200 ms run for 1000 ms, eased at both ends. The list must hold at
        // least one item, because updateIcon calls list.get on each animated index.
        ValueAnimator animation = ValueAnimator.ofInt(0, list.size() - 1);
        animation.setDuration(list.size() * duration);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.addUpdateListener(animation1 -> updateIcon(list, stopListener, animation1));
        animation.start();

    }

    private void updateIcon(List<JunkFileItem> list, StopListener stopListener, ValueAnimator animation1) {
        // The animated value is an Integer whose string gives the current index. The same index
        // repeats over several frames, so an icon may be set more than once.
        int scanIndex = Integer.parseInt(animation1.getAnimatedValue().toString());
        JunkFileItem fileItem = list.get(scanIndex);
        // Type 1 uses the item's own drawable, and types 0, 2 and 3 use fixed drawables. Any other
        // type leaves the previous icon in place.
        if (fileItem.getType() == 0) {
            iconImage.setImageResource(R.drawable.ic_android_white_24dp);
        } else if (fileItem.getType() == 1) {
            iconImage.setImageDrawable(fileItem.getIcon());
        } else if (fileItem.getType() == 2) {
            iconImage.setImageResource(R.drawable.ic_file_download_white_24dp);
        } else if (fileItem.getType() == 3) {
            iconImage.setImageResource(R.drawable.ic_description_white_24dp);
        }
        // At the last index, once the animation has finished, the view fades out over 1 s, and the
        // listener fires 500 ms in, while the fade is still running.
        if (scanIndex == list.size() - 1 && animation1.getAnimatedFraction() == 1f) {
            YoYo.with(Techniques.FadeOut).duration(1000).playOn(this);
            new Handler().postDelayed(() -> {
                if (stopListener != null)
                    stopListener.onStop();
            }, 500);
        }
    }
}
