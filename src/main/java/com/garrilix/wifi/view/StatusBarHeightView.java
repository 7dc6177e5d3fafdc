/*
 * A LinearLayout that reserves space for the system status bar, using the platform
 * status_bar_height dimension. In one mode it measures itself to exactly that height; in the other
 * it measures normally and uses that height as top padding. loadAttributes, run from both
 * constructors, fixes the mode and padding once, and onMeasure only reads the mode.
 */
package com.garrilix.wifi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garrilix.wifi.R;

public class StatusBarHeightView extends LinearLayout {

    /**
     * Stays 0 below KitKat, or when the platform dimension is not found.
     */
    public int statusBarHeight;    //状态栏高度
    /**
     * Read from styleable index 0 with default 0, so a view built without attrs uses mode 0.
     */
    public int fitStatusBar;      //0: 控件高度为状态栏高度，1: 顶部padding为状态栏高度

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode 0 never calls super, so child views are not measured in that mode.
        if (fitStatusBar == 0) {
            setMeasuredDimension(this.getDefaultSize(this.getSuggestedMinimumWidth(),
                    widthMeasureSpec), statusBarHeight);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final void loadAttributes(@Nullable AttributeSet attrs) {
        int resourceId = getResources().getIdentifier
                ("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes
                    (attrs, R.styleable.Base_StatusBarHeightView);
            fitStatusBar = typedArray.getInt(0, 0);
            typedArray.recycle();
        }

        if (fitStatusBar == 1) {
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

}
