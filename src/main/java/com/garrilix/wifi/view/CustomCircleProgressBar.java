/*
 * Draws a round progress indicator: a filled disc of insideColor with an arc of outsideColor on
 * its rim, starting at the angle chosen by direction and sweeping progress / maxProgress of a full
 * turn. setProgress treats its argument as an increment to currentProgress, clamps the total to
 * maxProgress and animates the displayed progress from the old total to the new one over five
 * seconds, dropping further increments while that runs. When a total reaches maxProgress the
 * counter resets to zero and, once the animation ends, the reward listener is called if
 * AdAvailabilityUtil.isAvailable() returns true. setProgressNormal sets the displayed value
 * directly, bypassing the counter and reward logic.
 */
package com.garrilix.wifi.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garrilix.wifi.R;
import com.garrilix.wifi.listener.RewardListener;
import com.garrilix.wifi.utils.AdAvailabilityUtil;
import com.garrilix.wifi.utils.DensityUtils3;
import com.garrilix.wifi.utils.LogUtils;

public class CustomCircleProgressBar extends View {

    /**
     * Maps direction codes 0 to 3 to canvas start angles, where 0° points to 3 o'clock and angles
     * grow clockwise; the default code 3 (BOTTOM, 90°) starts the arc at 6 o'clock.
     */
    public enum DirectionEnum {

        LEFT(0, 180), TOP(1, 270), RIGHT(2, 0), BOTTOM(3, 90);

        private final int direction;
        private final float degree;

        DirectionEnum(int direction, float degree) {
            this.direction = direction;
            this.degree = degree;
        }

        public boolean equalsDescription(int direction) {
            return this.direction == direction;
        }

        public float getDegree() {
            return degree;
        }

        public int getDirection() {
            return direction;
        }

        public static float getDegree(int direction) {
            DirectionEnum directionEnum = getDirection(direction);
            if (directionEnum == null) {
                return 0;
            }
            return directionEnum.getDegree();
        }

        /**
         * Linear search over the four constants; an unknown code falls back to RIGHT, so this
         * never returns null and getDegree yields 0° for such codes.
         */
        public static DirectionEnum getDirection(int direction) {
            for (DirectionEnum directionEnum : DirectionEnum.values()) {
                if (directionEnum.equalsDescription(direction)) {
                    return directionEnum;
                }
            }
            return RIGHT;
        }
    }

    private static final int DEFAULT_MAX = 100;

    public int insideColor; //内圆填充颜色
    public Paint paint; //画笔


    public float outsideRadius;//外圆半径大小
    public int outsideColor; //外圆进度条颜色

    public int progressTextColor; //中间进度百分比的字符串的颜色
    public float progressTextSize; //中间进度百分比的字符串的字体大小
    public float progressWidth; //进度条宽度

    public float progress; //当前进度
    public int maxProgress; //总进度

    /**
     * A code passed to DirectionEnum.getDegree, not an angle itself.
     */
    public int direction; //圆环开始绘制的角度

    public boolean isNeedReward; //是否需要奖励
    public RewardListener rewardListener;
    public ValueAnimator progressAnimator;
    /**
     * Written by the animator callbacks and read in setProgress; volatile makes each write visible
     * to the next reader.
     */
    public volatile boolean isAnimating;
    /**
     * Running total that setProgress adds to; it is the start value of each animation and resets
     * to 0 once the total reaches maxProgress.
     */
    public int currentProgress;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The indices read below are positions in the R.styleable.CustomCircleProgressBar array;
        // defaults apply when an attribute is absent or attrs is null.
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomCircleProgressBar, defStyleAttr, 0);
        outsideColor = mTypedArray.getColor(4, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        outsideRadius = mTypedArray.getDimension(5, DensityUtils3.dpToPx(getContext(), 60));
        insideColor = mTypedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.inside_color));
        progressTextColor = mTypedArray.getColor(6, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        progressTextSize = mTypedArray.getDimension(7, DensityUtils3.dpToPx(getContext(), 14)); //默认字体大小
        progressWidth = mTypedArray.getDimension(8, DensityUtils3.dpToPx(getContext(), 10));  //默认进度条宽度

        progress = mTypedArray.getFloat(0, 0); // 当前进度
        maxProgress = mTypedArray.getInt(3, DEFAULT_MAX); // 总进度，默认100

        direction = mTypedArray.getInt(1, 3);

        mTypedArray.recycle();
        paint = new Paint(); //初始化画笔
    }


    public int getInsideColor() {
        return insideColor;
    }

    public synchronized int getMaxProgress() {
        return maxProgress;
    }

    public int getOutsideColor() {
        return outsideColor;
    }

    public float getOutsideRadius() {
        return outsideRadius;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized float getProgress() {
        return progress;
    }

    public int getProgressTextColor() {
        return progressTextColor;
    }

    public float getProgressTextSize() {
        return progressTextSize;
    }

    public float getProgressWidth() {
        return progressWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centre = getWidth() / 2; //获取圆心的x坐标

        paint.setColor(insideColor);
        paint.setStyle(Paint.Style.FILL);
        // Stroke width is set before the fill because the same paint is reused for the arc stroke
        // below.
        paint.setStrokeWidth(progressWidth);
        paint.setAntiAlias(true);// 抗锯齿
        canvas.drawCircle(centre, centre, outsideRadius, paint); //画内圆填充
        paint.setStyle(Paint.Style.STROKE);


        paint.setColor(outsideColor);
        // The arc runs along the disc's edge, so half of progressWidth extends beyond
        // outsideRadius; e.g. progress 25 of 100 sweeps 25 / 100 * 360 = 90°.
        RectF oval = new RectF(centre - outsideRadius, centre - outsideRadius, centre + outsideRadius, centre + outsideRadius); //用于定义的圆弧的形状和大小的界限
        canvas.drawArc(oval, DirectionEnum.getDegree(direction), (((float) progress) / maxProgress) * 360, false, paint); //根据进度画圆弧
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Any mode other than EXACTLY, including AT_MOST, gets the desired size: the diameter plus
        // one stroke width to fit half a stroke on each side, e.g. radius 60 dp and width 10 dp
        // give 130 dp.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = (int) (outsideRadius * 2 + progressWidth);
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = (int) (outsideRadius * 2 + progressWidth);
        }
        setMeasuredDimension(width, height);
    }

    public void setInsideColor(int insideColor) {
        this.insideColor = insideColor;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMaxProgress(int maxProgress) {
        // Zero is accepted; the view does not redraw until its next invalidation.
        if (maxProgress < 0) {
            throw new IllegalArgumentException("maxProgress should not be less than 0");
        }
        this.maxProgress = maxProgress;
    }

    public void setOutsideColor(int outsideColor) {
        this.outsideColor = outsideColor;
    }

    public void setOutsideRadius(float outsideRadius) {
        this.outsideRadius = outsideRadius;
    }

    public synchronized void setProgress(int progress) {
        // isAnimating is set true before the animator starts, so calls during its 100 ms start
        // delay are also rejected.
        if (isAnimating) {
            LogUtils.log("DpRewardView", "setProgress  isAnimation = " + isAnimating);
            return;
        }
        // e.g. maxProgress 100, currentProgress 80, argument 30: newProgress = 110, clamped to 100
        // and animated from 80 to 100, then isNeedReward is set and currentProgress resets to 0. A
        // negative argument is allowed as long as the sum stays at or above 0.
        int newProgress = currentProgress + progress;
        if (newProgress < 0) {
            throw new IllegalArgumentException("progress should not be less than 0");
        }
        if (newProgress > maxProgress) {
            newProgress = maxProgress;
        }
        // An argument of 0 clears the display at once without animation, while currentProgress
        // keeps its value.
        if (progress == 0) {
            this.progress = 0;
            postInvalidate();
        } else {
            // This must run before currentProgress is updated below, since animateProgress reads
            // it as the starting value.
            animateProgress(newProgress);
        }
        // isNeedReward is set after the animation is started; it is read only in onAnimationEnd,
        // after the 100 ms delay and 5 s duration.
        if (newProgress >= maxProgress) {
            isNeedReward = true;
            currentProgress = 0;
        } else {
            isNeedReward = false;
            currentProgress = newProgress;
        }

    }

    /**
     * 设置进度，需要同步
     */
    public synchronized void setProgressNormal(int progress) {


        // Leaves currentProgress, isNeedReward and the animator untouched; invalidate requires the
        // UI thread.
        this.progress = progress;

        invalidate();
    }

    public void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    public void setProgressTextSize(float progressTextSize) {
        this.progressTextSize = progressTextSize;
    }

    public void setProgressWidth(float progressWidth) {
        this.progressWidth = progressWidth;
    }

    /**
     * 注册奖励监听器
     */
    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public final void animateProgress(float newProgress) {
        // A float animation with no target object: values reach the view only through the update
        // listener below, which writes progress and posts a redraw.
        progressAnimator = ObjectAnimator.ofFloat(currentProgress, newProgress);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAnimating = true;
                LogUtils.log("DpRewardView", "onAnimationStart needReward = " + isNeedReward + " isAnimation = true");
            }

            @Override
            public void onAnimationEnd(Animator animator) {


                isAnimating = false;

                LogUtils.log("DpRewardView", "onAnimationEnd needReward = " + isNeedReward + " isAnimation = false");
                if (!isNeedReward) {
                    return;
                }
                // Only a completed animation gets here; onAnimationCancel clears isAnimating
                // without calling the listener.
                if (rewardListener != null && AdAvailabilityUtil.isAvailable()) {
                    rewardListener.onReward();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isAnimating = false;

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


        // Total run time is the 100 ms delay plus 5000 ms at a constant rate, so going from 80 to
        // 100 the value climbs 4 per second.
        progressAnimator.setStartDelay(100);
        progressAnimator.setDuration(5000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        isAnimating = true;
        progressAnimator.start();


    }

    private String getProgressText() {
        // Truncates toward zero: progress 33.3 of 100 gives "33%".
        return (int) (progress / maxProgress * 100) + "%"; //中间的进度百分比
    }

}
