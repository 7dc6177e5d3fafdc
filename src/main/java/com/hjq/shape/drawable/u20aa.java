/*
 * Shared state for a shape drawable, a Drawable.ConstantState whose newDrawable builds a u1751
 * around this object. Fields are public and are written through setters. Setters that change
 * corner radius, stroke or fill call updateVisible to recompute mVisible. The copy constructor
 * copies scalar fields and clones the gradient, position and radius arrays and the padding Rect,
 * so a copy's arrays are not shared with the source. mVisible ends up true only when mState is 0,
 * no corner radius is set, any stroke is opaque and every fill color is opaque.
 */
package com.hjq.shape.drawable;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class u20aa extends Drawable.ConstantState{

    public int[] mGradientColors;
    public float[] mPositions;
    public int mSolidColor;
    public int mStrokeColor;
    /**
     * -1 means no stroke width; updateVisible checks the stroke color only when the width is above
     * 0.
     */
    public int mStrokeWidth = -1;
    public float mInnerRadiusRatio;
    public float mThicknessRatio;
    public int mInnerRadius;
    public int mThickness;
    public float mDashWidth;
    public float mDashGap;
    /**
     * -1 is the starting value for both width and height until setSize is called.
     */
    public int mWidth = -1;
    public int mHeight = -1;
    public float mGradientRadius = 0.5F;
    public int mChangingConfigurations;

    public int mState = 0;

    public int mBackgroundColor = 0;

    public ShapeGradientOrientation mOrientation = ShapeGradientOrientation.TOP_BOTTOM;

    public float mRadius = 0;

    public float mGradientCenterX = 0.5F;
    public float mGradientCenterY = 0.5F;

    public int mGradientType;

    public int mAngle;

    public float mRadiusArray[] ;
    public Rect mPadding;

    public int mAlpha ;

    public boolean mUseLevel;
    public boolean mAutoMirrored;

    public boolean mVisible;

    public boolean mUseSolid;

    public int mLevel;

    public int mColors[];

    public float[] mPosAndColors;

    public u20aa() {

    }


    /**
     * Arrays and the padding Rect are cloned so that changing one state's arrays leaves the
     * other's alone; a null array in the source stays null.
     */
    public u20aa(u20aa s){
        mChangingConfigurations = s.mChangingConfigurations;

        mState = s.mState;

        mBackgroundColor = s.mBackgroundColor;

        mOrientation = s.mOrientation;

        if (s.mGradientColors != null){
            mGradientColors = s.mGradientColors.clone();
        }

        if (s.mPositions != null){
            mPositions = s.mPositions.clone();
        }

        mUseSolid = s.mUseSolid;
        mSolidColor = s.mSolidColor;

        mStrokeWidth = s.mStrokeWidth;
        mStrokeColor = s.mStrokeColor;
        mDashWidth = s.mDashWidth;
        mDashGap = s.mDashGap;


        mRadius = s.mRadius;

        if (s.mRadiusArray != null) {
            mRadiusArray = s.mRadiusArray.clone();
        }

        if (s.mPadding != null) {
            mPadding = new Rect(s.mPadding);
        }

        mWidth = s.mWidth;
        mHeight = s.mHeight;
        mInnerRadius = s.mInnerRadius;
        mThickness = s.mThickness;
        mInnerRadiusRatio = s.mInnerRadiusRatio;
        mThicknessRatio = s.mThicknessRatio;
        mGradientCenterX = s.mGradientCenterX;
        mGradientCenterY = s.mGradientCenterY;
        mGradientRadius = s.mGradientRadius;
        mUseLevel = s.mUseLevel;
        mAutoMirrored = s.mAutoMirrored;
        mVisible = s.mVisible;
        mGradientType = s.mGradientType;
        mLevel = s.mLevel;
        mAngle = s.mAngle;
        mAlpha = s.mAlpha;
    }

    @Override
    public int getChangingConfigurations() {
        return mChangingConfigurations;
    }

    @Override
    public Drawable newDrawable() {
        // Every new drawable is built on this same state object, so later setter calls reach all
        // of them.
        return new u1751(this);
    }

    public void setState(int state) {
        this.mState = state;
        // mVisible is recomputed whenever the state changes, because a nonzero state forces it to
        // false.
        updateVisible();
    }

    /**
     * 更新是否显示
     */
    private void updateVisible() {
        // The first matching rule wins, so the checks go state, then corner radius, then stroke,
        // then fill.
        if (mState != 0) {
            this.mVisible = false;
        } else if (mRadius > 0 || mRadiusArray != null) {
            this.mVisible = false;
        } else if (mStrokeWidth > 0 && !isOpaque(mStrokeColor)){
            this.mVisible = false;
        } else if (mUseSolid) {
            // For a solid fill only its alpha matters: 0xFF112233 gives true and 0x80112233 gives
            // false.
            this.mVisible = isOpaque(mSolidColor);
        } else if (mGradientColors != null) {
            // A single gradient color with alpha below 0xff makes mVisible false and ends the loop
            // early.
            for (final int color : mGradientColors) {
                if (!isOpaque(color)) {
                    this.mVisible = false;
                    return;
                }
            }
            this.mVisible = true;
        } else {
            // With neither a solid color nor gradient colors set, mVisible is true once the
            // earlier checks pass.
            this.mVisible = true;
        }
    }

    public void setCornerRadius(float radius) {
        // A negative radius is clamped to 0, and the per-corner array is dropped so the single
        // radius takes effect.
        if (radius < 0) {
            radius = 0;
        }
        this.mRadius = radius;
        this.mRadiusArray = null;
        updateVisible();
    }

    public void setStroke(int width, int color, float dashWidth, float dashGap) {
        mStrokeWidth = width;
        mStrokeColor = color;
        mDashWidth = dashWidth;
        mDashGap = dashGap;
        updateVisible();
    }

    public void setAlpha(int alpha) {
        // Alpha is not part of updateVisible, so changing it leaves mVisible as it was.
        mAlpha = alpha;
    }

    public void setSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    public void setGradientType(int gradient) {
        this.mGradientType = gradient;
    }

    public void setGradientColors(int[] gradientColors) {
        // Choosing a gradient turns solid fill off, so updateVisible checks the gradient colors
        // from then on.
        this.mUseSolid = false;
        this.mGradientColors = gradientColors;
        updateVisible();
    }

    public void setBackgroundColor(int mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
    }

    public void setGradientRadius(float gradientRadius) {
        this.mGradientRadius = gradientRadius;
    }

    public void setSolidColor(int color) {
        this.mUseSolid = true;
        this.mSolidColor = color;
        // A solid fill drops the gradient colors; the two fills never both apply.
        this.mGradientColors = null;
        updateVisible();
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public void setGradientCenter(float x, float y) {
        this.mGradientCenterX = x;
        this.mGradientCenterY = y;
    }

    public void setCornerRadii(float[] radii) {
        // Any non-null array, even one of all zeros, makes mVisible false; null resets the single
        // radius to 0 as well.
        this.mRadiusArray = radii;
        if (radii == null) {
            this.mRadius = 0;
        }
        updateVisible();
    }

    public void setAngle(int angle) {
        this.mAngle = angle;
    }

    @Override
    public Drawable newDrawable(Resources res) {
        // The Resources argument is not used; the result is the same as newDrawable().
        return new u1751(this);
    }

    /**
     * 判断颜色是否透明
     */
    private static boolean isOpaque(int color) {
        // Shifts the alpha byte down and masks it, so the sign from the arithmetic shift is
        // removed: 0xFF000000 gives 0xff, which counts as opaque, and 0x7F000000 gives 0x7f, which
        // does not.
        return ((color >> 24) & 0xff) == 0xff;
    }
}
