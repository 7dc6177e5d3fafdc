/*
 * Fills the view with a water-like column of colour whose surface height follows progress / max
 * and ripples sideways while amplitude is above zero. onSizeChanged sizes the per-pixel arrays,
 * builds one sine period of baseline offsets, the clip outline and the shift speeds. Every onDraw
 * then rotates that baseline into two height arrays at different offsets, draws one vertical line
 * per pixel column for each, advances the offsets and requests the next frame. The arrays must
 * exist before a draw, so onSizeChanged has to run first, and wavePath itself comes from
 * initAttrs.
 */
package com.garrilix.wifi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Shader;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garrilix.wifi.R;

public class ColumnWaveProgressView extends View {

    public int max;
    //控制波浪左右摇晃的基线数组
    public float[] waveBase;
    public Path wavePath;
    //第一条波浪的高度数组
    public float[] firstWaveHeights;
    //第二条波浪的高度数组
    public float[] secondWaveHeights;
    public int defaultWaveColor = Color.parseColor("#27c824");
    public Context context;
    public Paint wavePaint;
    public int waveColor;
    public int viewHeight;
    //波浪振幅
    public float amplitude;
    //波浪总条数
    public int columnCount;
    public int progress;
    //第一条波浪左右平移的偏移量
    public int firstShift;
    //第二条波浪左右平移的偏移量
    public int secondShift;
    //控制第一条波浪左右平移的速度
    public int firstStep;
    //控制第二条波浪左右平移的速度
    public int secondStep;
    public LinearGradient gradient;
    public DrawFilter drawFilter;

    public ColumnWaveProgressView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    private LinearGradient getLinearGradient() {
        if (gradient == null) {
            // The gradient is cached until the size changes. It runs from the top-left to (columnCount,
            // viewHeight), using the size in effect on the first draw below max.
            gradient = new LinearGradient(0, 0, columnCount, viewHeight, new int[]{
                    Color.parseColor("#33DC2F"), Color.parseColor("#1BB417"), Color.parseColor("#1BB417"), Color.parseColor("#5FF464")
            }, null, Shader.TileMode.CLAMP);
        }

        return gradient;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getWaveColor() {
        return waveColor;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画笔取消锯齿
        canvas.setDrawFilter(drawFilter);
        // The save/restore pair keeps the path clip from leaking into later drawing on the same
        // canvas.
        canvas.save();
        // 按路径裁剪绘制区域
        canvas.clipPath(wavePath);
        // Rotates the baseline into both height arrays before they are read in the loop below.
        updateWaves();
        //水位上升高度
        float level = viewHeight - (float) progress / max * viewHeight;
        // 画波浪
        if (progress < max) {
            // Below max the cached gradient colours the water; at or above max the shader is
            // cleared, so the plain waveColor set on wavePaint is used.
            wavePaint.setShader(getLinearGradient());
        } else {
            wavePaint.setShader(null);
        }
        // Heights lie in -2 * amplitude..0, so yStart = level - height falls between level and
        // level + 2 * amplitude; e.g. viewHeight 400, progress 25, max 100 gives level = 400 -
        // 0.25 * 400 = 300, and with amplitude 15 the line tops fall between 300 and 330 px.
        for (int i = 0; i < columnCount; i++) {
            // 将控件所有像素分成多条，像素单位的波浪，让填充形成错落效果。
            float xStart = i;
            float xEnd = i;
            float yStart = level - firstWaveHeights[i];
            float yStop = viewHeight;
            //画第一条波浪
            canvas.drawLine(xStart, yStart, xEnd, yStop, wavePaint);
            //画第二条波浪
            yStart = level - secondWaveHeights[i];
            canvas.drawLine(xStart, yStart, xEnd, viewHeight, wavePaint);
        }
        canvas.restore();
        // Shifts advance after drawing so the next frame's updateWaves rotates the baseline
        // further; wrapping back to 0 keeps each shift within the array length used by arraycopy.
        firstShift += firstStep;
        secondShift += secondStep;
        if (firstShift >= columnCount) {
            firstShift = 0;
        }
        if (secondShift > columnCount) {
            secondShift = 0;
        }

        // 只要振幅大于0一直调用刷新
        if (amplitude > 0) {
            // With amplitude 0 no frame is scheduled here, so the view redraws only on setter
            // calls or layout changes.
            postInvalidate();
        }
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // One column per pixel: columnCount is the width, so each array index is one x position.
        columnCount = w;
        viewHeight = h;
        gradient = null;
        // 这个数组用于移动波浪的时候用
        waveBase = new float[w];
        //存储第一条波浪每个高度，一个像素一个高度，填满控件长度
        firstWaveHeights = new float[w];
        secondWaveHeights = new float[w];
        //控制波浪的范围在一个周期
        float rate = (float) (2 * Math.PI / columnCount);
        //让波浪基线作一次正弦运动，运动范围为负两倍振幅到0。
        for (int i = 0; i < columnCount; i++) {
            // e.g. i = columnCount / 4 gives sin = 1 and a value of 0; i = 3 * columnCount / 4
            // gives -2 * amplitude.
            waveBase[i] = (float) (amplitude * Math.sin(i * rate) - amplitude);
        }
        wavePath.reset();
        wavePath.moveTo(0, 0);
        wavePath.lineTo(columnCount, 0);
        // The clip spans the full width with a curved bottom: the sides end 28 px above the bottom
        // and the control point sits 20 px below it, so the curve's lowest point at mid-width is
        // 0.25 * (h - 28) + 0.5 * (h + 20) + 0.25 * (h - 28) = h - 4.
        wavePath.lineTo(columnCount, viewHeight - 28);
        wavePath.quadTo(columnCount / 2, viewHeight + 20, 0, viewHeight - 28);
        wavePath.close();
        //第一条波浪的平移速度，按控件宽度缩放
        firstStep = (dpToPx(context, 4f) * columnCount) / dpToPx(context, 330f);
        //第二条波浪的平移速度，按控件宽度缩放
        secondStep = (dpToPx(context, 3f) * columnCount) / dpToPx(context, 330f);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    @SuppressLint("DefaultLocale")
    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets progress be set from any thread; setMax and setWaveColor use
        // invalidate, which must run on the UI thread.
        this.postInvalidate();
    }

    public void setWaveColor(int col) {
        waveColor = col;
        // The colour shows only once progress reaches max, because below it the gradient shader
        // overrides the paint colour.
        wavePaint.setColor(col);
        invalidate();
    }

    /**
     * 利用数组整体移动特性，实现波浪的左右移动
     */
    public final void updateWaves() {
        // Rotation by firstShift: with length 10 and shift 3, heights[0..6] = base[3..9] and
        // heights[7..9] = base[0..2].
        int pos = (waveBase.length - firstShift);
        //把以firstShift为起始点length - firstShift个像素的高度，搬移到数组的开始处，在把firstShift个像素的高度，搬移到数组的尾部
        System.arraycopy(waveBase, firstShift, firstWaveHeights, 0, pos);
        System.arraycopy(waveBase, 0, firstWaveHeights, pos, firstShift);
        pos = (waveBase.length - secondShift);
        System.arraycopy(waveBase, secondShift, secondWaveHeights, 0, pos);
        System.arraycopy(waveBase, 0, secondWaveHeights, pos, secondShift);
    }

    /**
     * The scaled value is truncated: at density 2, 4 dp becomes 8 and 330 dp 660, so a 660 px wide
     * view moves its first wave 8 px and its second 6 px per frame.
     */
    public final int dpToPx(Context context, float dpValue) {
        // dpi = (px / dp) * 160
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Shared by all three constructors; with null attrs each getter returns its default (max 100,
     * amplitude 15, progress 0). The Path and Paint are created here so onSizeChanged and
     * setWaveColor can use them.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        waveColor = typedArray.getColor(0, defaultWaveColor);
        max = typedArray.getInt(2, 100);
        amplitude = typedArray.getDimension(1, 15f);
        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true); //设置抗锯齿
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(waveColor);
        // Set on the canvas at each draw, the filter turns on antialiasing and bitmap filtering
        // for every paint used there.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        setProgress(typedArray.getInt(3, 0));
        typedArray.recycle();
    }

    public ColumnWaveProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ColumnWaveProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }
}
