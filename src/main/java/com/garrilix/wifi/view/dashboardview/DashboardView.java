/*
 * Draws a speedometer-style gauge: a grey-teal track arc, a sweep-gradient progress arc over it,
 * 17 tick marks in alternating colours, a transparent center disc, and a white needle with a white
 * pivot. New values go through setProgress, which animates currentProgress from the last target to
 * the new value and invalidates on each frame. onDraw divides currentProgress by maxValue and
 * draws every part with the canvas origin moved to the view center. onSizeChanged stores the size
 * and rebuilds arcRect and the progress gradient, which drawProgress depends on.
 */
package com.garrilix.wifi.view.dashboardview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.garrilix.wifi.R;
import com.garrilix.wifi.utils.DensityUtils3;

/**
 * 功能描述：软件 dashboardview View
 */
public class DashboardView extends View {


    /**
     * Start value of each new animation; it is set to the animation's target only when that
     * animation ends.
     */
    public float targetValue = 0;
    public Context context;
    public Paint trackPaint;
    public Paint progressPaint;
    public Paint centerPaint;
    public Paint pivotPaint, tickPaint;
    public TextPaint textPaint;
    public TextPaint labelPaint;
    public Paint pointerPaint;
    public int viewWidth;
    public int viewHeight;
    /**
     * Pixel width of both arcs; margin and the tick and needle positions are derived from it.
     */
    public int strokeWidth;
    public float maxValue;
    public int startColor;
    public int endColor;
    /**
     * initDimens replaces this default with strokeWidth + 10.
     */
    public int margin = 30;
    /**
     * The arc starts at 150 degrees clockwise from 3 o'clock and spans 240 degrees to 30 degrees,
     * leaving a 120 degree gap at the bottom.
     */
    public int startAngle = 150;
    public int sweepAngle = 240;
    public RectF arcRect;
    public ValueAnimator animator;
    public long animDuration;
    public TimeInterpolator interpolator = new DefaultTimeInterpolator();
    /**
     * Value currently shown, in the same units as maxValue; it may pass 0 or maxValue until the
     * animation ends.
     */
    public float currentProgress;
    public int tickCount;
    public int tickLength;
    public int centerRadius;
    public int pointerWidth;
    /**
     * Square of half-side pointerWidth around the pivot that forms the needle's rounded base.
     */
    public RectF outerRect;

    public DashboardView(Context context) {
        this(context, null);
        init(context);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index within the DashboardView styleable: 2 is stroke width
        // (default 16 px), 3 is the start colour, 0 is the end colour and 1 is the maximum
        // (default 120).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashboardView, defStyleAttr, 0);
        strokeWidth = (int) typedArray.getDimension(2, 16.0F);
        // unit attribute is read but not used
        typedArray.getString(4);
        startColor = typedArray.getColor(3, Color.parseColor("#ffffff"));
        endColor = typedArray.getColor(0, Color.parseColor("#ffffff"));
        maxValue = typedArray.getInt(1, 120);
        typedArray.recycle();
        init(context);
    }

    public void setMaxNum(float max) {
        this.maxValue = max;
    }

    public void setStartNum(float mStart) {

    }

    public void setUnit(String unit) {

    }

    public final void init(Context context) {
        this.context = context;
        initDimens();
        initPaints();
    }

    /**
     * This must run after strokeWidth is known, because margin is derived from it; for example, a
     * 16 px stroke gives a margin of 26.
     */
    public final void initDimens() {
        tickLength = DensityUtils3.dpToPx(context, 13);
        // pointerWidth and centerRadius are half of their dp sizes, so if 19 dp is 38 px,
        // pointerWidth is 19.
        pointerWidth = DensityUtils3.dpToPx(context, 19) / 2;
        centerRadius = DensityUtils3.dpToPx(context, 45) / 2;
        tickCount = 17;
        margin = strokeWidth + 10;
        outerRect = new RectF(-pointerWidth, -pointerWidth, pointerWidth, pointerWidth);
    }

    public final void initPaints() {
        // 进度条底色画笔
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#30CFBE"));
        trackPaint.setDither(true);

        // 进度条画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setDither(true);

        // 表盘画笔
        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(Color.parseColor("#00000000"));
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setDither(true);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setDither(true);

        // 指针画笔
        pointerPaint = new Paint();
        // Both gradient colours are white, so the needle fills solid white.
        Shader shader = new LinearGradient(0, 0, 150, 150,
                Color.parseColor("#ffffff"), Color.parseColor("#ffffff"),
                Shader.TileMode.MIRROR);
        pointerPaint.setAntiAlias(true);
        pointerPaint.setShader(shader);
        pointerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointerPaint.setDither(true);

        // 刻度文字画笔
        labelPaint = new TextPaint();
        labelPaint.setColor(Color.parseColor("#99333333"));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(DensityUtils3.spToPx(context, 12));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setFakeBoldText(true);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        // 指针拨轮画笔
        pivotPaint = new Paint();
        pivotPaint.setAntiAlias(true);
        pivotPaint.setColor(Color.WHITE);
        pivotPaint.setStyle(Paint.Style.FILL);
        pivotPaint.setDither(true);

        //刻度线
        tickPaint = new Paint();//初始化笔
        tickPaint.setAntiAlias(true);//去锯齿
        tickPaint.setStrokeWidth(DensityUtils3.dpToPx(context, 3));//设定画笔的线条粗细
        tickPaint.setStyle(Paint.Style.FILL);//设定画笔的填充样式

        tickPaint.setDither(true);//设定的是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满
    }

    /**
     * 设置渐变起始颜色
     *
     * @param startColor 颜色
     */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
        updateShader();
    }

    /**
     * 设置渐变结束颜色
     *
     * @param endColor 颜色
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
        updateShader();
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 设置进度条宽度
     *
     * @param strokeWidth 宽度
     */
    public void setProgressStroke(int strokeWidth) {
        // The argument is in dp and is converted to px, while the XML attribute is already a pixel
        // dimension.
        this.strokeWidth = DensityUtils3.dpToPx(context, strokeWidth);
        progressPaint.setStrokeWidth(this.strokeWidth);
        trackPaint.setStrokeWidth(this.strokeWidth);
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                measureSize(widthMeasureSpec),
                measureSize(heightMeasureSpec)
        );
    }

    /**
     * EXACTLY returns the given size, and any other mode returns 200 dp.
     */
    public final int measureSize(int measureSpec) {
        int multiple = 1;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            multiple = size;
        } else {
            // wrap content
            multiple = DensityUtils3.dpToPx(context, 200);
        }
        return multiple;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // updateShader calls updateArcRect, which needs the viewWidth and viewHeight just stored.
        updateShader();
    }

    /**
     * 动画
     *
     * @param progress 实时进度
     */
    public void setProgress(int progress) {
        setAnimator(progress);
    }

    private void setAnimator(final float target) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Each unit of change takes 20 ms, so going from 0 to 60 takes 1200 ms; the cast truncates
        // before the multiply, so a change of 0.5 takes 0 ms.
        animDuration = (long) Math.abs(target - targetValue) * 20L;
        animator = ValueAnimator.ofFloat(targetValue, target).setDuration(animDuration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                targetValue = target;
                // currentProgress is clamped to the range 0..maxValue only after the animation
                // ends; during the animation, drawProgress caps the arc but the needle angle is
                // not capped.
                if (currentProgress < 0) {
                    currentProgress = 0;
                    invalidate();
                }
                if (currentProgress > maxValue) {
                    currentProgress = maxValue;
                    invalidate();
                }
            }
        });
        animator.start();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any visibility change jumps straight to the last finished target, without animating.
        currentProgress = targetValue;
    }

    /**
     * 更新渐变颜色
     */
    public final void updateShader() {
        // The gradient is centred at (0,0) because onDraw draws from the view center. With null
        // positions, the colours sit at 0, 180 and 360 degrees, and the 90 degree rotation moves
        // the start to 6 o'clock. The arc therefore shades from the start colour near its
        // lower-left end, through the end colour at the top, and back towards white.
        updateArcRect();
        int sweepStartColor = startColor;
        int sweepMiddleColor = endColor;
        int sweepEndColor = Color.WHITE;
        SweepGradient sweepGradient = new SweepGradient(0, 0,
                new int[]{sweepStartColor, sweepMiddleColor, sweepEndColor}, null);
        Matrix matrix = new Matrix();
        matrix.preRotate(90, 0, 0);
        sweepGradient.setLocalMatrix(matrix);
        progressPaint.setShader(sweepGradient);
    }

    /**
     * Coordinates are relative to the center and inset by margin plus padding; for example, a
     * 400x400 view with margin 26 and no padding gives (-174,-174,174,174).
     */
    public final void updateArcRect() {
        int left = -viewWidth / 2;
        int top = getPaddingTop() - viewHeight / 2;
        int right = viewWidth / 2;
        int bottom = viewHeight / 2;
        //设置进度条椭圆参数：左上角右下角offset
        arcRect = new RectF(left + margin + getPaddingLeft(), top + margin,
                right - getPaddingRight() - margin, bottom - getPaddingBottom() - margin);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float progress = currentProgress / maxValue;
        // 画布平移至中心
        canvas.translate(viewWidth / 2, viewHeight / 2);
        drawDial(canvas);
        drawContent(canvas, progress);
    }

    public final void drawDial(Canvas canvas) {
        drawTicks(canvas);
        drawCenter(canvas);
    }

    public final void drawCenter(Canvas canvas) {
        canvas.drawCircle(0, 0, (float) centerRadius, centerPaint);
    }

    public final void drawTicks(Canvas canvas) {
        canvas.save();
        // Ticks are drawn pointing to 12 o'clock (270 degrees). Rotating by -(180-150+90) = -120
        // degrees moves the first tick to 150 degrees, which matches startAngle.
        canvas.rotate(-(180 - startAngle + 90), 0f, 0.0f);
        // Ticks start inside the arc, measured from the top edge past the margin and stroke, using
        // viewHeight only; each line is drawn 5 px further inward.
        int tickStart = -viewHeight / 2 + margin + strokeWidth;
        int tickEnd = tickStart + tickLength;
        // 240 / 16 gives 15 degrees between ticks, so tick 16 lands at 390 degrees, which is the
        // arc's 30 degree end.
        final float tickGap = (float) sweepAngle / ((tickCount - 1) * 1.0F);

        for (int i = 0; i < tickCount; i++) {
            canvas.save();
            canvas.rotate(tickGap * (float) i, 0.0f, 0.0f);
            tickPaint.setStrokeCap(Paint.Cap.ROUND);
            // Even ticks (9 of them) use the track's teal colour, and odd ticks (8) are light
            // grey.
            if (i % 2 == 0) {
                tickPaint.setColor(Color.parseColor("#30CFBE"));
            } else {
                tickPaint.setColor(Color.parseColor("#EEEEEE"));

            }
            canvas.drawLine(0.0f, tickStart + 5, 0.0f, tickEnd, tickPaint);
            canvas.restore();
        }

        canvas.restore();
    }

    public final void drawContent(Canvas canvas, float progress) {
        drawProgress(canvas, progress);
        drawPointer(canvas, progress);
    }

    public final void drawProgress(Canvas canvas, float progress) {
        // The full track is always drawn. The progress arc is capped at the full sweep and skipped
        // when progress is zero or negative.
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, trackPaint);
        progress = progress > 1 ? 1 : progress;
        if (progress <= 0f) return;
        canvas.drawArc(arcRect, startAngle, progress * sweepAngle, false, progressPaint);
    }

    public final void drawPointer(Canvas canvas, float progress) {
        canvas.save();
        // 旋转角度
        canvas.rotate(sweepAngle * (progress - 0.5F) - 180.0F, 0, 0);

        // The needle tip stops two tick lengths inside the inner end of the ticks.
        int pointerLength = viewHeight / 2 - margin - strokeWidth - pointerWidth / 4 - tickLength * 2;
        Path path = new Path();

        RectF arcRectF = new RectF(-pointerWidth / 4, pointerLength - pointerWidth / 4, pointerWidth / 4, pointerLength + pointerWidth / 4);

        // The outline starts near the pivot, wraps a half circle through outerRect, and narrows to
        // a tip pointerWidth/4 wide that is rounded by arcRectF. It then returns to (pointerWidth,
        // 0). Integer division truncates these widths.
        path.moveTo(0, pointerWidth / 2);
        path.arcTo(outerRect, 0, -180);
        path.lineTo(-pointerWidth / 4, pointerLength);
        path.lineTo(0, pointerLength);
        path.arcTo(arcRectF, 180, -180);
        path.lineTo(pointerWidth, 0);
        path.close();

        Path circlePath = new Path();
        // The white pivot, with radius pointerWidth/3, is drawn after the needle so it covers the
        // needle's base.
        circlePath.addCircle(0, 0, pointerWidth / 3, Path.Direction.CW);

        canvas.drawPath(path, pointerPaint);
        canvas.drawPath(circlePath, pivotPaint);
        canvas.restore();
    }
}
