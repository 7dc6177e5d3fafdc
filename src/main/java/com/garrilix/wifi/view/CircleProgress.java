/*
 * Draws a circular progress ring with a centred percentage label and a dot on the tip of the arc.
 * progress and max are set through setProgress, setMax or animateProgress, and each change calls
 * invalidate so onDraw repaints from those fields. onSizeChanged takes the size from the width
 * alone, so the drawing assumes a square view. The Paint, Path, RectF and matrix objects are built
 * once in init and reused on every draw.
 */
package com.garrilix.wifi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Typeface;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garrilix.wifi.R;
import com.garrilix.wifi.utils.DensityUtils;

/**
 * 圆形进度条
 */

public class CircleProgress extends View {
    /*背景画笔*/
    public Paint bgColor, progressColor;

    /*背景半径*/
    public int center;
    /*进度背景颜色*/
    public int bgColorValue;
    /*背景宽度*/
    public float ringWidth;
    /*圆环内缩间隔*/
    public float ringOffset;
    /*进度条宽度*/
    public float progressWidth;
    /**
     * Colour of the progress arc, white by default.
     */
    public int progressColorPlaceholder;

    /*文字画笔*/
    public Paint textPaint;
    /*文字颜色*/
    public int textColor;
    /*文字大小*/
    public float textSize;
    /*进度*/
    public float progress = 0;
    /*进度最大值*/
    public int max;
    /**
     * Holds the running animation so a later setProgress or animateProgress can cancel it before
     * changing progress.
     */
    public ValueAnimator animator;


    /*圆点画笔*/
    public Paint bitmapPaint;
    /**
     * Output arrays filled by PathMeasure.getPosTan, giving the x,y point and the direction at the
     * arc's end.
     */
    public float[] position;
    public float[] tangent;
    /*矩阵*/
    public Matrix matrix;
    /**
     * Marker drawn centred on the tip of the arc.
     */
    public Bitmap thumbBitmap;


    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The animator comes from ValueAnimator.ofInt, so the value is an Integer. It is cast to int
     * and stored in the float progress field.
     */
    private void updateProgress(ValueAnimator animation) {
        progress = (int) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Sets the defaults used by onDraw: a 2dp background ring, a 3dp arc, 28sp white text, max 100
     * and an 8dp inset.
     */
    public final void init(Context context) {
        //背景画笔初始化
        bgColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        //进度条画笔初始化
        progressColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置文字画笔对象
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置为全局抗锯齿
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
//        背景颜色
        bgColorValue = Color.parseColor("#33FFFFFF");
        //背景宽度
        ringWidth = DensityUtils.dpToPx(context, 2);
        //进度宽度
        progressWidth = DensityUtils.dpToPx(context, 3);
//        进度条颜色
        progressColorPlaceholder = Color.WHITE;
        //文字默认颜色
        textColor = Color.WHITE;
        //文字默认大小
        textSize = DensityUtils.spToPx(context, 28);
        //初始最大进度
        max = 100;
        //圆环画到圆圈内，给个间隔
        ringOffset = DensityUtils.dpToPx(context, 8);
//        矩阵初始化
        matrix = new Matrix();
        position = new float[2];
        tangent = new float[2];
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.white_round);
        arcRect = new RectF();
        arcPath = new Path();
        pathMeasure = new PathMeasure();
    }

    public Path arcPath;
    public RectF arcRect;
    public PathMeasure pathMeasure;

    /**
     * Width from onSizeChanged. It is used for both sides of arcRect.
     */
    public int viewSize;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background radius is center − ringWidth/2 − ringOffset, which keeps the whole stroke
        // inside the 8dp inset.
        bgColor.setColor(bgColorValue);
        bgColor.setStyle(Paint.Style.STROKE);
        bgColor.setStrokeWidth(ringWidth);
        bgColor.setAntiAlias(true);
//        绘制背景
        canvas.drawCircle(center, center, center - ringWidth / 2 - ringOffset, bgColor);

        //设置文字属性
        textPaint.setStrokeWidth(0);
        textPaint.setColor(textColor);  //设置颜色
        textPaint.setTextSize(textSize);  //设置字体大小
        textPaint.setTypeface(Typeface.MONOSPACE);
        // progress is a float, so this divides as floats. For example, progress 30 and max 200
        // give 15%.
        int progressAngle = (int) (progress / max * 100);
        String showText = progressAngle == 0 ? "0%" : progressAngle + "%";
        float textWidth = textSize;

        // The text is centred by half its measured width across, and textSize/3 below the centre
        // to roughly centre the baseline.
        textWidth = textPaint.measureText(showText);   //测量字体宽度，使之居中
        textPaint.setTextSize(textSize);
//        绘制文字
        canvas.drawText(showText, center - textWidth / 2, center + textSize / 3f, textPaint);

        //设置进度是实心还是空心
        progressColor.setStyle(Paint.Style.STROKE);
        progressColor.setStrokeWidth(progressWidth);
//        设置进度条为默认颜色
        progressColor.setColor(progressColorPlaceholder);
        //用于定义的圆弧的路径
        arcRect.left = progressWidth / 2 + ringOffset;
        arcRect.top = progressWidth / 2 + ringOffset;
        arcRect.right = viewSize - progressWidth / 2 - ringOffset;
        arcRect.bottom = viewSize - progressWidth / 2 - ringOffset;

        // Starts at 90°, the bottom of the circle, and sweeps clockwise. For example, progress 25
        // of 100 sweeps 90°, ending at the left side.
        canvas.drawArc(arcRect, 90, 360 * progress / (float) max, false, progressColor);
        arcPath.reset();
        arcPath.addArc(arcRect, 90, 360 * progress / (float) max);
        pathMeasure.setPath(arcPath, false);


        // Taking the whole path length places the marker at the end of the sweep.
        pathMeasure.getPosTan(pathMeasure.getLength() * 1, position, tangent);
        matrix.reset();
        // After a 2× scale the bitmap measures 2w by 2h. Shifting by −w and −h centres it on the
        // point: a 10px bitmap becomes 20px, and its top-left sits 10px up and left of the tip.
        matrix.postScale(2f, 2f);
        matrix.postTranslate(position[0] - thumbBitmap.getWidth(), position[1] - thumbBitmap.getHeight());
//        绘制圆点
        canvas.drawBitmap(thumbBitmap, matrix, bitmapPaint);
        // The colour is set after drawBitmap, so it applies only to the 5px dot drawn over the
        // marker.
        bitmapPaint.setColor(Color.WHITE);
        canvas.drawCircle(position[0], position[1], 5, bitmapPaint);

    }

    /**
     * Only the width is kept, so a view taller than it is wide draws its ring in the top square.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewSize = w;
        center = w / 2;
    }


    /**
     * Used as the divisor for both the label and the sweep.
     */
    public void setMax(int currentBalance) {
        this.max = currentBalance;

    }


    /**
     * Cancels any animation first, so a running animator can't overwrite the value set here.
     */
    public void setProgress(int progress) {

        if (animator != null) {
            animator.cancel();
        }
        this.progress = progress;
        invalidate();
    }


    /**
     * Replaces any running animation with a linear whole-number count from start to end. Each
     * frame goes through updateProgress and redraws.
     */
    public void animateProgress(int start, int end, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> updateProgress(animation));
        animator.start();
    }
}
