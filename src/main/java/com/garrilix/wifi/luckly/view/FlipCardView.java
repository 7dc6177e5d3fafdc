/*
 * A card for the flip game: a LinearLayout that inflates flip_card_view into itself and shows a
 * number in its flipCardTv text. It can be set as an animation's listener, and it forwards start,
 * repeat and end to the optional listener given to setAnimationListener. When no listener is set,
 * these callbacks do nothing.
 */
package com.garrilix.wifi.luckly.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.wifi.R;

/**
 * <p>翻牌游戏<p/>
 *
 */
public class FlipCardView extends LinearLayout implements Animation.AnimationListener {
    public Context context;
    public TextView flipCardText;

    public Animation.AnimationListener animationListener;

    public FlipCardView(Context context) {
        super(context);
        // Stored before initView because inflation there reads this field.
        this.context = context;
        initView();
    }

    public FlipCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animationListener != null) {
            animationListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animationListener != null) {
            animationListener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animationListener != null){
            animationListener.onAnimationStart(animation);
        }
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setFlipNum(int num){
        // Shows the number as decimal text, so 12 becomes "12". flipCardText is set by initView,
        // which both constructors call.
        flipCardText.setText(String.valueOf(num));
    }

    public void initView() {

        // Inflated with a null parent and then attached with addView, so the XML root's own
        // layout_* attributes are not applied.
        FrameLayout rootView =
                (FrameLayout) inflate(context, R.layout.flip_card_view, null);
        TextView guessCardTv = rootView.findViewById(R.id.guessCardTv);
        flipCardText = rootView.findViewById(R.id.flipCardTv);

        addView(rootView);

    }
}
