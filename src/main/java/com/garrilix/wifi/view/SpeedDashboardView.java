/*
 * Draws a speed gauge: a faint 240° track, a white sweep-gradient arc with a round knob at its
 * end, major and minor tick marks fanned around the top, labels laid on an arc path, and the
 * formatted byte rate with subtitle, network type and name in the middle. initView creates the
 * paint, shapes and fixed dp sizes. onMeasure derives the radius, centre and rectangles from the
 * width, and onDraw reads them, so drawing depends on a measure pass having run. setSpeedValue
 * moves the arc end, and angleForSpeed maps speed to degrees for both the arc and its gradient.
 */
package com.garrilix.wifi.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garrilix.wifi.R;
import com.garrilix.wifi.utils.NumberUtils;
import com.tools.speedlib.utils.SpeedFormatUtils;

import java.text.DecimalFormat;

/**
 * 速度表
 *
 */
public class SpeedDashboardView extends View {
    /**
     * Angles are in degrees clockwise from east, as Canvas uses them, so the arc runs from 150° up
     * through the top (270°) to 390°. That leaves a 120° gap at the bottom.
     */
    public int startAngle = 150;  //起始角度
    public int sweepAngle = 240;  //绘制角度
    public int minValue = 0;
    public int backgroundColor;
    /**
     * angleForSpeed uses its own fixed breakpoints (40 and 50), so this value only bounds what
     * setSpeedValue accepts; 80 is the speed that lands on the end of the 240° sweep.
     */
    public int maxValue = 80;      //最大值
    /**
     * Also sets the tick spacing through integer division: 240 / 10 = 24° per major step, giving
     * tickCount + 1 marks. A pair that does not divide evenly, such as 240 / 7, would truncate to
     * 34° and leave the fan short of the arc ends.
     */
    public int tickCount = 10;     //刻度数量
    /**
     * The minor step is sweepAngle / (tickCount * subTickCount) = 240 / 30 = 8°, so every third
     * minor mark falls on a major mark.
     */
    public int subTickCount = 3;   //子刻度数量(每个大刻度间的小刻度)

    /**
     * Set in onMeasure to half the width left after padding on both sides; the track's centre line
     * lies ringWidth / 2 further in.
     */
    public int radius; //半径
    /**
     * Both centre coordinates are set to half the measured width, because the drawing is laid out
     * as a square even though the view is 30dp shorter than it is wide.
     */
    public float centerX;      //圆心x坐标
    public float centerY;      //圆心y坐标

    public Paint paint;
    public RectF arcRect;      //圆弧绘制尺寸
    public RectF innerRect;    //圆弧绘制尺寸

    public String subtitle = "";       //副标题,默认为""
    public float speedValue = 50;     //实时的速度值
    /**
     * Starts equal to speedValue, so an early setSpeedValue(50) returns without redrawing.
     */
    public float lastSpeedValue  = 50;
    public String netName = "";     //wifi名称
    public String netType = "";     //网络类型

    public int trackStrokeWidth;         //圆弧绘制宽度
    public int arcStrokeWidth;    //刻度线长度
    public boolean gradientEnabled=true; //是否启用渐变,默认启用
    public int basePadding;
    /**
     * Diameter of the knob at the arc's end, and also the inset that places the arc inside the
     * padding.
     */
    public int ringWidth;
    /**
     * Distance from the top edge to the start of each tick mark, less 1dp; computed in onMeasure.
     */
    public float ringOffset;
    public RectF labelRect;
    public float labelInset;
    public int[] colors;
    public String[] scaleLabels;
    public Path path;
    public Rect textBounds;
    /**
     * Absolute end angle, used only when gradientEnabled is false; the arc length and knob
     * position then come from it instead of speedValue.
     */
    public float endAngle;
    /**
     * Raw byte rate formatted for the centre text. Below 2 it also makes the tick marks use the
     * sweep gradient instead of plain translucent white.
     */
    public long speedBytes;
    /**
     * 1 shows the rate converted to bits (value × 8 with a bits-per-second unit); any other value
     * draws the formatted value and unit as returned.
     */
    public int displayMode = 1;

    public SpeedDashboardView(Context context) {
        this(context, null);
    }

    public SpeedDashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedDashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new DecimalFormat("#.#");
        initView();
    }


    /**
     * Returns "" when netName is null or empty, so drawText is never handed null.
     */
    private String getNetName() {
        return !TextUtils.isEmpty(netName) ? netName : "";
    }

    public float getSpeedValue() {
        return speedValue;
    }

    /**
     * One Paint is reused for every element, so each block sets the shader, style, width, cap,
     * alpha and text settings it relies on. Reordering blocks can carry the previous block's
     * shader or style over.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景色
        canvas.drawColor(backgroundColor);

        //绘制圆弧
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(trackStrokeWidth);

        //灰色圆弧
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        paint.setAlpha(80);
        canvas.drawArc(arcRect, startAngle + 1, sweepAngle - 2, false, paint);
        // Alpha goes back to opaque because the paint's alpha also scales the sweep-gradient
        // shader used next.
        paint.setAlpha(255);
        //渐变圆弧
        if (gradientEnabled) {
            // The arc length comes from angleForSpeed: speed 50 gives 204°, so the coloured arc
            // starts at 151° and spans 202°.
            paint.setShader(createSweepGradient());
            //渐变圆弧（从起始角度和当前值计算绘制角度）
            canvas.drawArc(arcRect, startAngle + 1, angleForSpeed(speedValue) - 2, false, paint);

            //绘制圆弧末端的圆点
            float[] point = getPointOnArc(radius - ringWidth / 2f, startAngle + angleForSpeed(speedValue));
            // The knob sits on the track's centre line, radius - ringWidth / 2, which is arcRect's
            // half-width. At speed 80 its angle is 150 + 240 = 390°, which getPointOnArc places
            // 30° below east.
            paint.setStyle(Paint.Style.FILL);
            // Each knob gets a fresh radial gradient centred on its own position.
            paint.setShader(createKnobGradient(point[0], point[1]));
            canvas.drawCircle(point[0], point[1], ringWidth / 2f, paint);

        } else {
            //按结束角度绘制圆弧
            paint.setShader(createSweepGradient());
            // The length here is endAngle - startAngle, so endAngle must be an absolute angle at
            // or past startAngle; the sweep gradient still follows speedValue.
            canvas.drawArc(arcRect, startAngle + 1, endAngle - startAngle - 2, false, paint);
            //绘制圆点
            float[] point = getPointOnArc(radius - ringWidth / 2f, endAngle);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(createKnobGradient(point[0], point[1]));
            canvas.drawCircle(point[0], point[1], ringWidth / 2f, paint);
        }
        //刻度线
        paint.setShader(null);
        // With a byte rate below 2, marks past the current speed position take the gradient's last
        // colour. Otherwise the shader stays null and the white set below applies.
        if(speedBytes < 2){
            paint.setShader(createSweepGradient());
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setAlpha(80);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth( arcStrokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dpToPx(2));
        // Major marks are 2dp round-capped lines at alpha 120.
        paint.setAlpha(120);

         // The template mark is a vertical segment at the top of the circle, starting 1dp below
         // ringOffset and running arcStrokeWidth long. Every other mark is this segment rotated
         // about the centre.
         float pointerStartX = centerX;
         float pointerStartY = ringOffset + dpToPx(1);
         float pointerEndX = centerX;
         float pointerEndY = pointerStartY + arcStrokeWidth;

        // Each side is drawn inside its own save/restore, so the rotations do not pile onto the
        // other side or onto the text.
        canvas.save();
        canvas.drawLine(pointerStartX, pointerStartY,     pointerEndX,  pointerEndY, paint);
        // Five rotations each way (tickCount / 2) of 24° reach ±120° from the top, which is 150°
        // and 390°, the arc's ends. The fan is centred on the top, so it lines up with the arc
        // only while startAngle + sweepAngle / 2 is 270.
        float angleStep = sweepAngle / tickCount;
        for (int i = 0; i < tickCount / 2; i++) {
            canvas.rotate(-angleStep,  centerX, centerY);
            canvas.drawLine(pointerStartX, pointerStartY, pointerEndX, pointerEndY, paint);
        }
        canvas.restore();

        canvas.save();
        for (int i = 0; i < tickCount / 2; i++) {
            canvas.rotate( angleStep,  centerX, centerY);
            canvas.drawLine(pointerStartX, pointerStartY, pointerEndX, pointerEndY, paint);
        }
        canvas.restore();

        paint.setStrokeWidth(dpToPx(1));
        paint.setAlpha(80);
        pointerEndX = centerX;
        // Minor marks share the start point but are 2dp shorter, 1dp wide and at alpha 80.
        pointerEndY = pointerStartY + arcStrokeWidth  - dpToPx(2);

        canvas.save();
        canvas.drawLine(pointerStartX, pointerStartY,     pointerEndX,  pointerEndY, paint);
        // 240 / 30 = 8°, and 15 steps each side again reach ±120°; integer division truncates here
        // just as it does for the major step.
        float angleSettStep = sweepAngle / (tickCount * subTickCount);
        for (int i = 0; i < tickCount * subTickCount / 2; i++) {
            canvas.rotate(-angleSettStep,  centerX, centerY);
            canvas.drawLine(pointerStartX, pointerStartY, pointerEndX, pointerEndY, paint);
        }
        canvas.restore();

        canvas.save();
        for (int i = 0; i < tickCount * subTickCount / 2; i++) {
            canvas.rotate( angleSettStep,  centerX, centerY);
            canvas.drawLine(pointerStartX, pointerStartY, pointerEndX, pointerEndY, paint);
        }
        canvas.restore();

        //绘制刻度值
        paint.setTextSize(spToPx(10));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(160);
        for(int i = 0; i < scaleLabels.length; ++i){
            paint.getTextBounds(scaleLabels[i], 0, scaleLabels[i].length(), textBounds);
            // hOffset turns half the text width into degrees on a circle of radius (radius -
            // labelInset - text height), using degrees = length × 180 / (π × r). A 20px label with
            // r = 100 gives 20 × 90 / (100π) ≈ 5.7°, pulling label i back so it centres on major
            // mark i at startAngle + 24·i.
            float hOffset = (float) (textBounds.width() * 180 / 2 / ((radius - labelInset - textBounds.height()) * Math.PI));
            path.reset();
            // The path spans the whole sweep only so that drawTextOnPath has room; the text starts
            // at the path's beginning with no offset.
            path.addArc(labelRect, startAngle + (sweepAngle / tickCount) * i - hOffset, sweepAngle);
            canvas.drawTextOnPath(scaleLabels[i], path,0, 0, paint);
        }
        //绘制速度值
        paint.setAlpha(255);
        paint.setTextSize(spToPx(29));
        paint.setTextAlign(Paint.Align.CENTER);

        // formatSpeed turns the raw byte count into a number string and a unit string. Both
        // branches draw the result centred 5dp below the centre.
        String[] result = SpeedFormatUtils.formatSpeed(speedBytes);
        String value = result[0];
        String unit = result[1];
        if(displayMode == 1){
            // Multiplying by 8 turns bytes into bits: "1.5" with "MB/s" becomes 12.0Mbps, and
            // "200" with "KB/s" becomes 1600.0Kbps. Any other unit keeps the "Mbps" label, and the
            // float is printed in Java's form with a decimal point.
            float Kbps = ((NumberUtils.toFloat(value) * 1) * 8) ;
            String Mbps = "Mbps";
            if("MB/s".equals(unit)){
                Mbps = "Mbps";
            }else if("KB/s".equals(unit)){
                Mbps = "Kbps";
            }
            canvas.drawText(Kbps + Mbps, centerX, centerY + dpToPx(5), paint);
        } else{
            canvas.drawText(value + unit, centerX, centerY + dpToPx(5), paint);
        }


        //绘制副标题、网络类型和网络名称
        paint.setAlpha(160);
        // The subtitle sits 20dp above the centre, the network type 52dp below it and the name
        // 75dp below it.
        paint.setTextSize(spToPx(12));
        canvas.drawText(subtitle, centerX, centerY - dpToPx(20),paint);
        paint.setAlpha(255);
        paint.setTextSize(spToPx(20));
        canvas.drawText(getNetType(), centerX, centerY + dpToPx(52), paint);

        paint.setAlpha(160);
        paint.setTextSize(spToPx(15));
        canvas.drawText(getNetName(), centerX, centerY + dpToPx(75), paint);
    }

    /**
     * Forces every side's padding to the largest of the four. Once that is applied, later measure
     * passes compute the same value, so repeated calls stay stable.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int top = getPaddingLeft();
        top = top > getPaddingTop()? top : getPaddingTop();
        top = top > getPaddingRight()? top : getPaddingRight();
        top = top > getPaddingBottom()? top : getPaddingBottom();
        basePadding = top;
        setPadding(top, top, top, top);
        // The track's centre line is basePadding + ringWidth / 2 from the edge, so ticks start 9dp
        // inside it. labelInset then lies 5dp past the end of a major mark.
        ringOffset = basePadding + ringWidth / 2f + dpToPx(8);
        labelInset = ringOffset + arcStrokeWidth + dpToPx(1) + dpToPx(5);
        // Width defaults to 220dp when unconstrained. The radius uses integer division: width 660
        // with padding 30 gives 300.
        int widthSize = View.resolveSize(dpToPx(220), widthMeasureSpec);
        radius = (widthSize - basePadding * 2) / 2;
        // Only the bottom 30dp of the square is cut off. The arc's lowest drawn points, at 30° and
        // 150°, are half a radius below the centre.
        setMeasuredDimension(widthSize, widthSize  - dpToPx(30));

        //中心坐标
        centerX = centerY = getMeasuredWidth() / 2f;

        //设置速度圆环的绘制尺寸
        arcRect.set(basePadding + ringWidth / 2f, basePadding + ringWidth / 2f,
                getMeasuredWidth() - basePadding - ringWidth / 2f, getMeasuredWidth() - basePadding - ringWidth / 2f);

        innerRect.set(arcStrokeWidth / 2f + ringOffset, ringOffset + arcStrokeWidth / 2f,
                getMeasuredWidth() - ringOffset - arcStrokeWidth / 2f, getMeasuredWidth() - ringOffset -arcStrokeWidth / 2f);

        // Text on a clockwise arc grows outward from its baseline. Insetting by one text height
        // (of "0" at the 10sp label size) puts the glyph tops near labelInset, just inside the
        // tick marks.
        paint.setTextSize(spToPx(10));
        paint.getTextBounds("0",0, 1, textBounds);
        labelRect.set(labelInset + textBounds.height(), labelInset + textBounds.height(), getMeasuredWidth() - labelInset -textBounds.height(), getMeasuredWidth() - labelInset  - textBounds.height());
    }



    //设置网络名称
    public void setNetName(String str) {
        netName = str;
    }
    //设置网络类型
    public void setNetType(String str) {
        netType = str;
    }

    /**
     * Ignores a value equal to the last one or outside minValue..maxValue (0 to 80), leaving the
     * gauge as it was. postInvalidate lets it be called off the UI thread.
     */
    public void setSpeedValue(float value) {
        if(lastSpeedValue == value){
            return;
        }
        if(value < minValue || value > maxValue){
            return;
        }
        lastSpeedValue = value;
        this.speedValue = value;
        postInvalidate();
    }

    /**
     * sp转px
     * Unit: TypedValue.COMPLEX_UNIT_SP
     *
     * @param value      值
     * @return 结果
     */
    public final int spToPx(int value) {
        // Uses the system display metrics rather than the view's context and truncates toward
        // zero: at density 2.75 with font scale 1, 10sp is 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 将dp转为px
     * Unit: TypedValue.COMPLEX_UNIT_DIP
     *
     * @return 显示值
     */
    public final int dpToPx(int value) {
        // Truncates the same way: 3dp at density 2.75 is 8.25 and returns 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    public final RadialGradient createKnobGradient(float x, float y) {
        // The knob is opaque white out to 40% of its radius, then fades to alpha 80 at the edge;
        // CLAMP keeps the edge colour beyond it.
        return new RadialGradient(x, y, ringWidth / 2f, new int[]{Color.argb(255, 255, 255, 255), Color.argb(80, 255, 255, 255)}, new float[]{0.4f, 1}, Shader.TileMode.CLAMP);
    }

    public final String getNetType() {
        return netType;
    }


    //根据半径和角度,通过正余弦函数计算得到当前角度对应的点
    //角度以正东方向为0度，顺时针旋转
    public final float[] getPointOnArc(float radius, float angle) {
        // Every branch works out to (centerX + r·cos a, centerY + r·sin a), and the radius
        // parameter shadows the field. The final branch also takes angles of 360 and above, so 390
        // gives radianAngle −30°, x = cx + 0.866r and y = cy + 0.5r. Negative angles go to the
        // first branch and come out the same way.
        float[] point = new float[2];
        //将需要求取的角度转换为弧度角
        double radianAngle = Math.toRadians(angle);
        //通过三角函数中的正余弦计算已知角度和边长(即半径)的坐标点
        if(angle < 90){
            //点在圆心右下方
            //假设点坐标为(X, Y)角度α为当前点与圆心的连线与X轴夹角,边长为半径,则有:
            // cos(α) = (X-centerX) / radius;
            //sin(α) = (Y-centerY)/radius;
            //所以实际绘制像素坐标为:
            //X = centerX + radius * cos(α)
            //Y = centerY + radius * sin(α)
            point[0] = (float) (centerX + radius * Math.cos(radianAngle));
            point[1] = (float) (centerY + radius * Math.sin(radianAngle));
        }else if(angle == 90){
            //点恰好在圆心正下方
            point[0] = centerX;
            point[1] = centerY + radius;
        } else if(angle > 90 && angle < 180){
            //点在圆心左下方
            radianAngle = ((180 - angle) * Math.PI) / 180;
            //假设点坐标为(X, Y)角度α为当前点与圆心的连线与X轴夹角,边长为半径,则有:
            // cos(α) = (centerX - X) / radius;
            //sin(α) = (Y-centerY)/radius;
            //所以实际绘制像素坐标为:
            //X = centerX - radius * cos(α)
            //Y = centerY + radius * sin(α)
            point[0] = (float) (centerX - radius * Math.cos(radianAngle));
            point[1] = (float) (centerY + radius * Math.sin(radianAngle));
        }else if(angle  == 180){
            point[0] = centerX - radius;
            point[1] = centerY;
        } else if(angle > 180 && angle < 270){
            //点在圆心左上方
            radianAngle = ((angle -180) * Math.PI) / 180;
            //假设点坐标为(X, Y)角度α为当前点与圆心的连线与X轴夹角,边长为半径,则有:
            // cos(α) = (centerX -X) / radius;
            //sin(α) = (centerY-Y)/radius;
            //所以实际绘制像素坐标为:
            //X = centerX - radius * cos(α)
            //Y = centerY - radius * sin(α)
            point[0] = (float) (centerX - radius * Math.cos(radianAngle));
            point[1] = (float) (centerY - radius * Math.sin(radianAngle));
        }else if(angle  == 270){
            point[0] = centerX;
            point[1] = centerY - radius;
        }else{
            //点在圆心右上方
            radianAngle = ((360 - angle) * Math.PI) / 180;
            //假设点坐标为(X, Y)角度α为当前点与圆心的连线与X轴夹角,边长为半径,则有:
            // cos(α) = (X-centerX) / radius;
            //sin(α) = (centerY-Y)/radius;
            //所以实际绘制像素坐标为:
            //X = centerX + radius * cos(α)
            //Y = centerY - radius * sin(α)
            point[0] = (float) (centerX + radius * Math.cos(radianAngle));
            point[1] = (float) (centerY - radius * Math.sin(radianAngle));
        }

        return point;
    }

    // 初始化属性
    public final void initView() {
        // Fixed dp sizes are set here: knob and tick length 10dp, track stroke 3dp. onMeasure
        // reads them, so this must run before the first measure, as the constructor ensures.
        ringWidth = dpToPx(10);
        trackStrokeWidth = dpToPx(3);
        arcStrokeWidth = dpToPx(10);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcRect = new RectF();
        innerRect = new RectF();
        labelRect = new RectF();
        path = new Path();
        textBounds = new Rect();
        // Eleven entries, one per major mark (tickCount + 1). onDraw loops over this array, not
        // over tickCount.
        scaleLabels = new String[] {
                "", "", "", "", "", "", "", "", "", "", ""
        };
        colors = new int[] {
                ContextCompat.getColor(getContext(), R.color.transparent),
                ContextCompat.getColor(getContext(), R.color.color_orange),
                ContextCompat.getColor(getContext(),R.color.color_yellow),
                ContextCompat.getColor(getContext(), R.color.color_green),
                ContextCompat.getColor(getContext(), R.color.color_blue),
        };
        // The first colour entry becomes the fill drawn behind everything in onDraw.
        backgroundColor = colors[0];
    }

    //创建扫描渐变
    public final SweepGradient createSweepGradient() {
        //扫描渐变的渐变点由0开始到当前速度对应的圆弧终点
        float[] positions = new float[] { 0f, angleForSpeed(speedValue) / 360 };
        // Positions run from 0 to the current speed's angle / 360; speed 50 gives 204 / 360 ≈
        // 0.57. Past that position the last colour holds.
        SweepGradient gradient = new SweepGradient(centerX, centerY, new int[]{Color.argb(0, 255, 255, 255), Color.argb(200, 255, 255, 255)}, positions);
        //将渐变旋转到圆弧的起始角度
        Matrix matrix = new Matrix();
        // SweepGradient starts at east by default, so rotating it by startAngle - 1 puts position
        // 0 just before the arc's first drawn degree. The arc then runs from transparent to
        // alpha-200 white along its length.
        matrix.setRotate(startAngle - 1, centerX, centerY);
        //设置变化矩阵,对颜色渐变应用旋转变化
        gradient.setLocalMatrix(matrix);

        return gradient;
    }

    //根据当前速度计算出对应的扫描移动角度
    public final float angleForSpeed(float speed) {

        float angle = 0;

        // stepAngle is 24° with the defaults. The first 8 major marks cover speeds 0 to 40 and the
        // last 2 cover 40 to 80.
        float stepAngle = sweepAngle * 1.0f / tickCount;
        //速度大于40时按较小的比例增加角度
        if (speed > 40) {
            // Up to 40, each unit adds 4.8°, so 40 maps to 192°. Above 40, each unit adds 1.2°
            // counted from 40, so 80 (maxValue) maps to 240°, the full sweep.
            angle =  stepAngle * 8  + stepAngle * 2 / 40 * (speed - 40);
        } else {
            // 4.8° per unit, so speed 25 maps to 120°. A negative speed would give a negative
            // angle, but setSpeedValue only stores values from minValue up.
            angle =  stepAngle * 10 / 50 * (speed - 0);
        }

        return  angle;
    }
}
