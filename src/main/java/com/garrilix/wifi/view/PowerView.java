/*
 * Draws a battery-style meter of rounded bars inside a bitmap frame, filling the first progress
 * bars with the active colour. onSizeChanged derives each bar's size from the view size, and
 * onDraw paints the dim bars, then the filled ones, then the frame over them. startAnimation loops
 * the fill from empty to full every two seconds in green, while showLowPower stops that loop and
 * shows every bar in red.
 */
package com.garrilix.wifi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garrilix.wifi.R;
import com.garrilix.wifi.utils.DensityUtils2;

public class PowerView extends View {

    public Paint inactivePaint;
    public Paint activePaint;

    public int barGap;
    public int barWidth;
    public int barHeight;
    public int barCount = 5;
    public int startX;
    public int barTop;

    public int rightPadding;
    public Bitmap backgroundBitmap;
    public Rect bounds;
    public int progress;
    public boolean running;
    public ValueAnimator progressAnimator;

    public PowerView(Context context) {
        this(context, null);
    }

    public PowerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context);
    }

    public final void initialize(Context context) {
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint.setColor(Color.parseColor("#33FFFFFF"));

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(Color.parseColor("#1EF053"));

        // Decoded once here and reused on every draw.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.battery_white_bg);

        startX = DensityUtils2.dpToPx(context, 10.0f);
        rightPadding = DensityUtils2.dpToPx(context, 16.0f);
        barTop = DensityUtils2.dpToPx(context, 8.0f);
        barGap = DensityUtils2.dpToPx(context, 4.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < barCount; i++) {
            canvas.drawRoundRect(startX + (barGap + barWidth) * i, barTop, startX + (barGap + barWidth) * i + barWidth, barTop + barHeight, 10, 10, inactivePaint);
        }
        if (progress > 0) {
            // Filled bars reuse the exact geometry of the dim ones and are painted over them.
            for (int i = 0; i < progress; i++) {
                canvas.drawRoundRect(startX + (barGap + barWidth) * i, barTop, startX + (barGap + barWidth) * i + barWidth, barTop + barHeight, 10, 10, activePaint);
            }
        }
        // Drawn last so the frame overlays the bars, stretched to the whole view.
        canvas.drawBitmap(backgroundBitmap, null, bounds, null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bounds = new Rect(0, 0, w, h);
        // Splits the width left after both paddings and the gaps evenly among the bars; e.g. with
        // startX 10, rightPadding 16 and barGap 4 px, a 200 px width gives (200-10-16-16)/5 = 31
        // px per bar, and the remainder is dropped by integer division.
        barWidth = (w - startX - rightPadding - (barCount - 1) * barGap) / barCount;
        // Leaves a barTop margin both above and below, so the bars sit vertically centred.
        barHeight = h - 2 * barTop;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void showLowPower() {
        stopAnimation();
        activePaint.setColor(Color.parseColor("#FD513C"));
        setProgress(barCount);
    }

    public final void setupAnimator() {
        // The value runs linearly from 0 to barCount+1, so after the int cast each level from
        // empty to full stays on screen for about a sixth of the two-second cycle.
        progressAnimator = ValueAnimator.ofInt(0, barCount + 1);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(2000);
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Once stopAnimation clears running, a late update frame cannot overwrite the
                // low-power display.
                if (running) {
                    setProgress(value);
                }
            }
        });
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        running = false;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    public void startAnimation() {
        // Ignoring a repeated start avoids building a second animator while the first keeps
        // running.
        if (running) {
            return;
        }
        // Restores green, since showLowPower switches the paint to red.
        activePaint.setColor(Color.parseColor("#1EF053"));
        setupAnimator();
        running = true;
        progressAnimator.start();
    }

}
