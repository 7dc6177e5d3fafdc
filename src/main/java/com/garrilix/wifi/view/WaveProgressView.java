/*
 * Animates a liquid-filled ball from one sine wave sampled per pixel column. The wave is copied
 * into two arrays at different horizontal phases, and each column is painted with vertical lines
 * from the wave surface down to the bottom, inside an oval clip. The fill level is progress /
 * maxProgress of the height. onSizeChanged builds the wave table, clip and per-frame speeds, so
 * onDraw relies on it having run. Each onDraw advances both phases, schedules the next frame while
 * amplitude is positive, then paints the background bitmap over the whole view.
 */
package com.garrilix.wifi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garrilix.wifi.R;

public class WaveProgressView extends View {

    public Path clipPath;
    public Paint paint;

    public int maxProgress;    //最大进度
    /**
     * Read in pixels from the layout, or 15 if absent. The wave surface then spans from the fill
     * line down to 2 × amplitude below it.
     */
    public float amplitude;    //振幅
    public int waveColor;      //波浪颜色
    public int progress;       //进度

    public int defaultWaveColor = Color.parseColor("#a1ccf2");//默认波浪颜色

    public int viewHeight;     //控件高度
    public int waveWidth;      //控件宽度

    /**
     * One full sine period across the width, shifted so the values run from -2·amplitude to 0.
     */
    public float[] baseWaveY;      //默认波浪线Y
    public float[] firstWaveY;     //第一条波浪线Y
    public float[] secondWaveY;    //第二条波浪线Y

    /**
     * Both phases are indices into baseWaveY and must stay within 0..width for the array copies in
     * updateWavePoints.
     */
    public int phase1;      //第一条波浪X坐标偏移量
    public int phase2;      //第二条波浪X坐标偏移量
    public int speed1;     //第一条波浪的移动速度
    public int speed2;     //第二条波浪的移动速度
    public Bitmap backgroundBitmap;

    public Rect  bitmapRect;
    public Context context;
    public DrawFilter drawFilter;
    public WaveProgressView(Context context) {
        super(context);
        initView(context, null);
    }

    public WaveProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WaveProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化数据
     * @param context
     * @param attrs
     */
    public final void initView(Context context, AttributeSet attrs) {
        this.context = context;

        // Attribute indices: 0 is the colour, 1 the amplitude, 2 the max (default 100) and 3 the
        // initial progress (default 0).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        waveColor = typedArray.getColor(0, defaultWaveColor);   //设置波浪颜色
        maxProgress = typedArray.getInt(2, 100);                  //设置最大进度
        amplitude = typedArray.getDimension(1, 15f);      //设置波浪振幅

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.home_main_flow_ball_bg);

        clipPath = new Path();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(waveColor);

        // Set on the canvas in onDraw to turn on anti-aliasing and bitmap filtering for everything
        // drawn, including the scaled background bitmap.
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        new Paint(Paint.ANTI_ALIAS_FLAG);

        //设置初始进度
        setProgress(typedArray.getInt(3, 0));
        // Recycled only after the progress attribute has been read.
        typedArray.recycle();
    }

    public final int dpToPx(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        waveWidth = w;
        viewHeight = h;

        //初始化三条波浪线,用于绘制整个波浪海面
        baseWaveY = new float[w];
        firstWaveY = new float[w];
        secondWaveY = new float[w];

        //通过正弦函数设置波浪线Y轴坐标
        float scaleX = (float) (Math.PI * 2 / w);
        // With width 400, column 100 is a quarter period with sin = 1, so its value is 0; column
        // 300 gives -2·amplitude.
        for (int i = 0; i < waveWidth; i++) {
            //将正弦坐标向Y轴负方向偏移振幅的长度
            baseWaveY[i] = (float) (amplitude * Math.sin(i * scaleX) - amplitude);

        }

        //设置圆形裁剪区域
        RectF clipRectF = new RectF(0, 0, waveWidth, viewHeight);
        clipPath.reset();
        // The clip is the oval inscribed in the view, which is a circle only when width equals
        // height.
        clipPath.addArc(clipRectF, 0, 360);

        bitmapRect = new Rect(0, 0, waveWidth, viewHeight);

        // Speeds scale with width so that a 330dp-wide view moves 4dp and 3dp per frame.
        // Multiplying before dividing keeps integer precision: width 990px at density 3 gives 12 ×
        // 990 / 990 = 12px.
        speed1 = dpToPx(context, 4) * waveWidth / dpToPx(context, 330);
        speed2 = dpToPx(context, 3) * waveWidth / dpToPx(context, 330);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //使用Path绘制圆形,因此需要将画布裁剪为圆形,只显示圆圈内的内容
        canvas.setDrawFilter(drawFilter);
        canvas.save();
        // The surface line is offsetY = height × (1 − progress / max), and each column's top is
        // offsetY − wave value. At height 300 and progress 50 of 100, the surface moves between
        // 150 and 180 with amplitude 15. Progress 0 puts it at or below the bottom, so nothing
        // shows.
        canvas.clipPath(clipPath);
        //不断的更新所有波浪线Y坐标
        updateWavePoints();

        //转换Y坐标原点为进度线
        float offsetY = viewHeight - (progress * 1f / maxProgress * viewHeight);
        //绘制波浪线
        for (int i = 0; i < waveWidth; i++) {
            //绘制第一条波浪线
            canvas.drawLine(i, offsetY - firstWaveY[i], i, viewHeight, paint);
            //绘制第二条波浪线
            canvas.drawLine(i, offsetY - secondWaveY[i], i, viewHeight, paint);
        }
        // Restoring ends the clip, so the bitmap drawn last covers the whole view rectangle.
        canvas.restore();
        //更新波浪线左右移动相位
        phase1 += speed1;
        // Phases advance after drawing, so the shift shows next frame. The first wave resets on
        // reaching the width, the second only on passing it, and both restart at 0 instead of
        // carrying the remainder.
        phase2 += speed2;
        //第一条波浪线移动到一个波长后又重头开始移动
        if (phase1 >= waveWidth) {
            phase1 = 0;
        }
        //第二条波浪线始终慢于第一条波浪线
        if (phase2 > waveWidth) {
            phase2 = 0;
        }
        //不断的刷新重绘
        if (amplitude > 0) {
            // Requesting a redraw from inside onDraw keeps a frame loop running. With amplitude 0
            // the view redraws only when something else invalidates it.
            postInvalidate();
        }
        if(backgroundBitmap != null){
            canvas.drawBitmap(backgroundBitmap, null, bitmapRect, null);
        }
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return maxProgress;
    }

    public int getWaveColor() {
        return waveColor;
    }

    /**
     * 设置最大进度
     * @param max
     */
    public void setMax(int max) {
        this.maxProgress = max;
        // invalidate must be called on the UI thread, unlike the postInvalidate in setProgress.
        invalidate();
    }

    @SuppressLint("DefaultLocale")
    public void setProgress(int progress) {
        // Values are not clamped: progress above max puts the surface above the top, where the
        // clip hides it, so the ball looks full.
        this.progress = progress;
        postInvalidate();
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        paint.setColor(waveColor);
        invalidate();
    }

    public final void updateWavePoints() {
        // Rotates baseWaveY left by each phase, so first[j] = base[(j + phase1) mod width]; width
        // 4 with phase 1 gives [b1, b2, b3, b0]. A phase equal to the width copies the table
        // unchanged, while one outside 0..width makes System.arraycopy throw.
        System.arraycopy(baseWaveY, phase1, firstWaveY, 0, baseWaveY.length - phase1);
        System.arraycopy(baseWaveY, 0, firstWaveY, baseWaveY.length - phase1, phase1);
        System.arraycopy(baseWaveY, phase2, secondWaveY, 0, baseWaveY.length - phase2);
        System.arraycopy(baseWaveY, 0, secondWaveY, baseWaveY.length - phase2, phase2);
    }

}
