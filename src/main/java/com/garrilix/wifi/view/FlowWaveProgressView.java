/*
 * Draws a circular progress gauge: a filled disc, two sine waves clipped to the circle whose level
 * rises with progress over max, and a ring border. onSizeChanged builds one sine period across the
 * width and sizes the clip circle and the wave speeds. Each onDraw copies that table into two
 * arrays rotated by different phases, draws one vertical line per pixel column below the wave
 * surface and advances the phases. While amplitude is positive it requests the next frame, so the
 * waves animate continuously. initAttributes must run first because it creates the paints and clip
 * path that the other methods use.
 */
package com.garrilix.wifi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garrilix.wifi.R;

public class FlowWaveProgressView extends View {

    private Context context;

    /**
     * view width
     */
    private int width;

    /**
     * view height
     */
    private int height;

    /**
     * wave color
     */
    @ColorInt
    private int defaultWaveColor = Color.parseColor("#2DF498"), waveColor;

    /**
     * max progress
     */
    private long max,

    /**
     * current progress
     */
    progress;

    /**
     * wave shift speed
     */
    private int speed, secondSpeed,

    /**
     * wave offset
     */
    phase, secondPhase;

    /**
     * default view padding
     */
    private int inset;

    /**
     * wave height
     */
    private float amplitude;

    /**
     * original data
     */
    private float[] baseWave;

    /**
     * front data
     */
    private float[] frontWave;

    /**
     * low-level data
     */
    private float[] backWave;

    /**
     * wavePaint fills the wave columns, outerRingPaint fills the disc behind them and borderPaint
     * strokes the ring on top.
     */
    private Paint wavePaint, borderPaint, outerRingPaint;

    private Path clipPath;

    private DrawFilter drawFilter;

    /**
     * circle bound rectangle
     */
    private RectF circleBounds;

    public FlowWaveProgressView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FlowWaveProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FlowWaveProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public long getMax() {
        return max;
    }

    public long getProgress() {
        return progress;
    }

    public int getWaveColor() {
        return waveColor;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        canvas.save();
        // A full 360-degree arc with the default fill style paints the whole disc before the clip
        // is applied.
        canvas.drawArc(circleBounds, 0, 360, false, outerRingPaint);//波浪底色
        canvas.clipPath(clipPath);//裁剪圆
        shiftWaves();
        // Water line: e.g. height 300, inset 45, progress 50 of 100 gives 300 - 45 - 0.5 * 210 =
        // 150; progress 0 sits at the circle's bottom (255) and progress equal to max sits at its
        // top (45).
        float y = height - inset - ((float) progress / max) * (height - inset * 2);
        // Both layers use wavePaint, so they merge into one shape whose top edge is the higher of
        // the two waves in each column.
        for (int i = 0; i < width; i++) {
            canvas.drawLine(i, y - frontWave[i], i, height - inset, wavePaint);//第一层波浪
            canvas.drawLine(i, y - backWave[i], i, height - inset, wavePaint);//第二层波浪
        }
        canvas.restore();
        // The radius is cut by the 5 dp stroke width so the centered stroke stays inside the
        // view's width.
        canvas.drawCircle(width / 2, height / 2, (width- dpToPx(context, 5)) / 2, borderPaint);//绘制圆环

        // Phases advance by their per-frame speeds and wrap to 0, which keeps them within the
        // array bounds that shiftWaves copies from.
        phase += speed;
        secondPhase += secondSpeed;
        if (phase >= width) {
            phase = 0;
        }
        if (secondPhase > width) {
            secondPhase = 0;
        }
        // With zero amplitude the wave is flat, so the view redraws only when a setter invalidates
        // it.
        if (amplitude > 0) {
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        baseWave = new float[width];

        frontWave = new float[width];

        backWave = new float[width];

        // One full sine period spans the width, shifted down by amplitude so values run from -2A
        // to 0; with A = 15 px the wave surface sits between the water line and 30 px below it.
        final float density = (float) (Math.PI * 2 / width);
        for (int i = 0; i < width; i++) {
            baseWave[i] = (float) (amplitude * Math.sin(i * density) - amplitude);
        }
        circleBounds = new RectF(inset, inset, width - inset, height - inset);//圆
        clipPath.reset();
        clipPath.addArc(circleBounds, 0, 360);
        // Scales a 4 dp per frame speed, defined for a 330 dp-wide view, to the actual width; e.g.
        // at density 3 and width 990 this gives 12 * 990 / 990 = 12 px, and 9 px for the back
        // wave. Integer division truncates.
        speed = dpToPx(context, 4) * width / dpToPx(context, 330);
        secondSpeed = dpToPx(context, 3) * width / dpToPx(context, 330);
    }

    public void setMax(long max) {
        this.max = max;
        this.invalidate();
    }

    @SuppressLint("DefaultLocale")
    public void setProgress(long progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    public void setWaveColor(@ColorInt int waveColor) {
        this.waveColor = waveColor;
        this.wavePaint.setColor(waveColor);
        this.invalidate();
    }

    private void shiftWaves() {
        // Rotates baseWave left by phase, so frontWave[i] equals baseWave[(i + phase) % length];
        // e.g. length 5 and phase 2 give b2, b3, b4, b0, b1. backWave gets the same treatment with
        // secondPhase.
        System.arraycopy(baseWave, phase, frontWave, 0, baseWave.length - phase);
        System.arraycopy(baseWave, 0, frontWave, baseWave.length - phase, phase);
        System.arraycopy(baseWave, secondPhase, backWave, 0, baseWave.length - secondPhase);
        System.arraycopy(baseWave, 0, backWave, baseWave.length - secondPhase, secondPhase);
    }

    /**
     * dp to px
     *
     * @param context from context
     * @param value   dp value
     * @return px
     */
    private int dpToPx(Context context, float value) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP; the float result is truncated to an int.
        return (int) TypedValue.applyDimension(1, value, context.getResources().getDisplayMetrics());
    }

    /**
     * initialization all parameters
     *
     * @param context from context
     * @param attrs   view xml value
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // The numeric indices 0 to 3 read entries of R.styleable.WaveProgressView in order: wave
        // color, amplitude (default 15), max (default 100) and initial progress (default 0).
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        waveColor = attr.getColor(0, defaultWaveColor);
        max = attr.getInt(2, 100);
        amplitude = attr.getDimension(1, 15.0f);//波浪振幅
        clipPath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Style.FILL);
        wavePaint.setColor(waveColor);

        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerRingPaint.setColor(Color.parseColor("#0EC872"));//波浪底色

        //外环
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(context, 5));
        borderPaint.setColor(Color.parseColor("#26E38C"));//外环颜色
        // The 15 dp inset shrinks the disc, the clip circle and the water range on every side.
        inset = dpToPx(context, 15);
        setProgress(attr.getInt(3, 0));
        attr.recycle();
    }

}
