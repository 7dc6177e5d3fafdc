package com.garrilix.wifi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.garrilix.wifi.R;

/**
 * describe ：控件高度与宽度一致
 *
 */
public class CircleStepProgressView extends View {


    //背景颜色
    public int backgroundColor = Color.parseColor("#EEEEEE");
    //圆环的颜色
    public int ringColor = Color.parseColor("#EEEEEE");
    //进度
    public float percentage = 0;
    //进度颜色
    public int progressColor = Color.parseColor("#12CE8C");
    //画笔
    public Paint paint;
    /**
     * Ring thickness is radius / ringWidthRatio: 8 unless the two-argument constructor reads
     * another from the layout.
     */
    public int ringWidthRatio = 8;
    public RectF arcRect;

    /**
     * 绘制
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int widthSize = getWidth();

        // This uses integer math. A width of 200 gives radius 100 and a 12 px ring (100 / 8
        // truncated). Height is not read; onMeasure keeps the view square.
        int radiusSize = widthSize / 2;
        //环的宽度
        int ringWidthSize = radiusSize / ringWidthRatio;

        //去掉渐变效果
        paint.setShader(null);
        //画实心圆
        paint.setStyle(Paint.Style.FILL);
        //设置背景的颜色
        paint.setColor(backgroundColor);
        //画最外面的实心圆
        canvas.drawCircle(radiusSize, radiusSize, radiusSize - (ringWidthSize / 2), paint);
        //画圆环
        paint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on its path, so radius minus half the stroke puts the ring's outer
        // edge on the view bound. Radius 94 with stroke 12 covers 88..100.
        paint.setStrokeWidth(ringWidthSize);
        paint.setColor(ringColor);
        canvas.drawCircle(radiusSize, radiusSize, radiusSize - (ringWidthSize / 2), paint);
        //画圆弧
        if (arcRect == null) {
            // The rectangle is built on the first draw after a size change, then reused. It has the same inset as
            // the ring, so the arc lies on top of it.
            arcRect = new RectF(ringWidthSize / 2, ringWidthSize / 2, radiusSize * 2 - ringWidthSize / 2, radiusSize * 2 - ringWidthSize / 2);
        }
        paint.setColor(progressColor);
        // Angles run clockwise from 3 o'clock, so 90 starts at the bottom. percentage is on a
        // 0-100 scale: 25 sweeps 90 degrees.
        canvas.drawArc(arcRect, 90, percentage * 3.6f, false, paint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // Height follows the measured width.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arcRect = null;
    }

    public CircleStepProgressView(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        //设置线帽为圆形
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
    }

    public CircleStepProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleStepProgressView);
        //背景颜色 默认灰色
        backgroundColor = typedArray.getColor(1, Color.parseColor("#EEEEEE"));
        //圆环的颜色
        ringColor = typedArray.getColor(0, Color.parseColor("#EEEEEE"));
        //进度颜色
        progressColor = typedArray.getColor(2, Color.parseColor("#12CE8C"));
        //圆环的宽度 以半径 / ringWidthRatio 作为宽度
        ringWidthRatio = typedArray.getInt(3, 8);

        typedArray.recycle();
        initPaint();
    }

    public CircleStepProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

    }

    @Keep
    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

}
