/*
 * Base for popup animations on targetView: subclasses prepare their animators in initAnimator and
 * play them in animateShow and animateDismiss, using duration and the optional PopupAnimation
 * type. The two attach helpers put a listener on an animator that sets isAnimating on start and
 * clears it on end. Every animator passed through them on one instance shares that single flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * 弹窗的动画
 */
public abstract class BasePopupAnimator {
    public View targetView;

    public BasePopupAnimator(View target, int duration) {
        // Leaves animation null, for animators that need no PopupAnimation type.
        this(target, duration, null);
    }

    public BasePopupAnimator(View target, int duration, PopupAnimation animation) {
        this.targetView = target;
        this.duration = duration;
        this.animation = animation;
    }

    /**
     * 是否正在执行动画
     */
    protected boolean isAnimating = false;
    public int duration = 0;
    public PopupAnimation animation;

    /**
     * addListener keeps any listeners already on the animator. If two tracked animators overlap,
     * the first one to end clears isAnimating while the other is still running.
     */
    protected ValueAnimator attachListener(ValueAnimator animator) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }
        });
        return animator;
    }

    /**
     * setListener replaces any listener already set, so a later setListener on the same
     * ViewPropertyAnimator stops isAnimating from being updated.
     */
    protected ViewPropertyAnimator attachViewListener(ViewPropertyAnimator animator) {
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }
        });
        return animator;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
