/*
 * A title-bar RelativeLayout whose text, images, colors, divider line and text size come from XML
 * attributes. The constructor copies the attributes into fields, and initView then inflates
 * base_view_bar and applies them to the children. The one-argument constructor passes null
 * attributes, so every value falls back to its default. Later setters work directly on the
 * inflated children.
 */
package com.garrilix.wifi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.utils.AppInfoUtil;

public class BarView extends RelativeLayout {

    public String leftText;
    public String rightText;
    public Drawable leftImg;
    public Drawable rightImg;
    public int rightTextColor;
    public int leftTextColor;
    public int backgroundColor;
    public boolean showLine;
    public boolean showRightImg;
    public boolean showLeftImg;
    public TextView leftTextView;
    public TextView rightTextView;
    public View lineView;
    public Context cxt;
    public RelativeLayout rootLayout;
    public ImageView rightImageView;
    public int textSize;

    public BarView(Context context) {
        this(context, null);
    }

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defaults when an attribute is missing: both text colors use textColor33, the background
        // is white, all three show flags are true and the text size is 14.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarView);
        leftText = typedArray.getString(6);
        rightText = typedArray.getString(9);

        leftImg = typedArray.getDrawable(5);
        rightImg = typedArray.getDrawable(8);

        rightTextColor = typedArray.getColor(10, ContextCompat.getColor(context, R.color.textColor33));
        leftTextColor = typedArray.getColor(7, ContextCompat.getColor(context, R.color.textColor33));

        backgroundColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.white));

        showLine = typedArray.getBoolean(3, true);
        showRightImg = typedArray.getBoolean(4, true);
        showLeftImg = typedArray.getBoolean(2, true);

        // The size is read as a plain integer and applied in sp by initView, so 14 gives 14sp on
        // both texts.
        textSize = typedArray.getInt(1, 14);
        typedArray.recycle();

        initView(context);
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    /**
     * This returns the view's current text, which may differ from the rightText field once
     * setRightText has been called.
     */
    public String getRightText() {
        return rightTextView.getText().toString();
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color goes to the inflated root layout rather than to this view, so the inner
        // layout's color is the one that shows.
        rootLayout.setBackgroundColor(color);
    }

    public void setLeftText(String texView) {
        leftTextView.setText(texView);
    }

    public void setLeftText(CharSequence texView) {
        leftTextView.setText(texView);
    }

    public void setLeftTextColor(int color) {
        leftTextView.setTextColor(color);
    }

    public void setLine(boolean show) {
        // Hiding uses INVISIBLE, which keeps the line's space; initView also uses INVISIBLE when
        // showLine is false.
        lineView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setRightImageView(boolean show) {
        // This hides with INVISIBLE, while initView uses GONE when showRightImg is false, so the
        // layout differs depending on which path hid the image.
        if (!show) rightImageView.setVisibility(INVISIBLE);
        else rightImageView.setVisibility(VISIBLE);
    }

    public void setRightImg(int drawable) {
        rightImageView.setImageDrawable(ContextCompat.getDrawable(cxt, drawable));
    }

    public void setRightText(CharSequence str) {
        rightTextView.setText(str);
    }

    public void setRightText(String str) {
        rightTextView.setText(str);
    }

    public void setRightTextPadding(int paddingRight) {
        // The argument is in dp and is converted to px; the left, top and bottom padding are set
        // to 0.
        rightTextView.setPadding(0, 0, AppInfoUtil.dipToPx(cxt, paddingRight), 0);
    }


    public void initView(Context cxt) {
        // The context is kept because setRightImg and setRightTextPadding need it later.
        this.cxt = cxt;
        View view = View.inflate(cxt, R.layout.base_view_bar, null);
        leftTextView = view.findViewById(R.id.leftText);
        leftTextView.setTextColor(leftTextColor);

        rightTextView = view.findViewById(R.id.rightText);
        rightTextView.setTextColor(rightTextColor);

        // The left image is held only in a local variable, so it cannot be changed after initView.
        ImageView leftImageView = view.findViewById(R.id.leftImg);
        rightImageView = view.findViewById(R.id.rightImg);
        lineView = view.findViewById(R.id.lineView);
        rootLayout = view.findViewById(R.id.root_lay);

        rootLayout.setBackgroundColor(backgroundColor);
        leftTextView.setText(leftText);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        rightTextView.setText(rightText);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // A null drawable leaves whatever image the layout file defines.
        if (leftImg != null) {
            leftImageView.setImageDrawable(leftImg);
        }

        if (rightImg != null) {
            rightImageView.setImageDrawable(rightImg);
        }

        if (!showLine) {
            lineView.setVisibility(INVISIBLE);
        }

        if (!showRightImg) {
            rightImageView.setVisibility(GONE);
        }

        if (!showLeftImg) {
            leftImageView.setVisibility(GONE);
        }

        addView(view);
    }
}
