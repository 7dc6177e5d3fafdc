package com.garrilix.common.widget.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar: a grey track with an orange, striped filled part of progress out of max. Its callers
 * size a marker to the filled part (getProgressBarWidth).
 */
public class StripeProgressBar extends View {

    private static final int STRIPE_WIDTH = 12;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public StripeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#FFE0E0E0"));
        fillPaint.setColor(Color.parseColor("#FFFF7043"));
        stripePaint.setColor(Color.parseColor("#FFFFAB91"));
        stripePaint.setStrokeWidth(STRIPE_WIDTH / 2f);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    /** The progress, kept between 0 and max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** The width of the filled part in pixels: the bar's width times progress over max (0 while max is 0). */
    public int getProgressBarWidth() {
        return max <= 0 ? 0 : (int) ((long) getWidth() * progress / max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        int filled = getProgressBarWidth();
        if (filled <= 0) {
            return;
        }
        rect.set(0, 0, filled, getHeight());
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        canvas.save();
        canvas.clipRect(rect);
        for (int x = 0; x < filled + getHeight(); x += STRIPE_WIDTH) {
            canvas.drawLine(x, 0, x - getHeight(), getHeight(), stripePaint);
        }
        canvas.restore();
    }
}
