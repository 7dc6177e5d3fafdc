/*
 * Slides a popup view in from one edge while fading it in, and slides and fades it out the same
 * way. initAnimator must run before either animation. It records the view's current translation as
 * the shown position, hides the view and pushes it off by its measured size. It then records that
 * spot as the hidden position, and animateShow and animateDismiss move between the two positions.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Description: 位移 + 透明动画
 */
public class TranslateAlphaAnimator extends BasePopupAnimator {
    private float shownTranslationX;// 展示的X
    private float shownTranslationY;// 展示的Y
    private float hiddenTranslationX;// 消失的X
    private float hiddenTranslationY;// 消失的Y


    public TranslateAlphaAnimator(View target, int duration, PopupAnimation animation) {
        super(target, duration, animation);
    }


    /**
     * Offsets by the full measured width or height so the view sits just beyond its own edge.
     * Before measurement that size is 0, so nothing moves. Any other animation value also leaves
     * hidden equal to shown, so only the fade remains.
     */
    private void moveOutOfScreen(){
        switch (animation){
            case TranslateAlphaFromLeft:
                targetView.setTranslationX(-targetView.getMeasuredWidth());
                break;
            case TranslateAlphaFromTop:
                targetView.setTranslationY(-targetView.getMeasuredHeight());
                break;
            case TranslateAlphaFromRight:
                targetView.setTranslationX(targetView.getMeasuredWidth());
                break;
            case TranslateAlphaFromBottom:
                targetView.setTranslationY(targetView.getMeasuredHeight());
                break;
        }

    }

    @Override
    public void animateShow() {
        // A show is ignored while isAnimating is set. Dismiss has no such guard and attaches no
        // listener.
        if (isAnimating) return;
        ViewPropertyAnimator animator = targetView
                .animate()
                .translationX(shownTranslationX)
                .translationY(shownTranslationY)
                .alpha(1f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(duration)
                .withLayer();
        attachViewListener(animator);
        animator.start();


    }

    @Override
    public void animateDismiss() {
        targetView.animate()
                .translationX(hiddenTranslationX)
                .translationY(hiddenTranslationY)
                .alpha(0f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(duration)
                .withLayer()
                .start();



    }

    @Override
    public void initAnimator() {
        shownTranslationX = targetView.getTranslationX();
        shownTranslationY = targetView.getTranslationY();
        targetView.setAlpha(0f);
        moveOutOfScreen();
        hiddenTranslationX = targetView.getTranslationX();
        hiddenTranslationY = targetView.getTranslationY();
    }
}
