/*
 * Gives the title bar a dark look by overriding the factory hooks of AbstractTitleBarViews: a
 * black background, a white back arrow and divider, and white text at reduced opacity. The title,
 * left and right views come from the base class, and only their colors and backgrounds change
 * here.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.R;
import com.hjq.bar.u210a.u1751;

public class DarkTitleBarStyle extends AbstractTitleBarViews {

    @Override
    public Drawable createBackground(Context context) {
        return new ColorDrawable(Color.BLACK);
    }

    @Override
    public Drawable getLeftDrawable(Context context) {
        return getDrawable2(context, R.drawable.bar_arrows_left_white);
    }

    @Override
    public View createDividerView(Context context) {
        View dividerView = super.createDividerView(context);
        setViewBackground(dividerView, new ColorDrawable(Color.WHITE));
        return dividerView;
    }

    @Override
    public TextView createTitleView(Context context) {
        // ARGB value with alpha 0xEE, which is 238 of 255 or about 93 percent, over pure white.
        int defaultColor = 0xEEFFFFFF;
        TextView titleView = super.createTitleView(context);
        titleView.setTextColor(defaultColor);
        return titleView;
    }

    @Override
    public TextView createLeftView(Context context) {
        // Alpha 0xCC is 204 of 255, or 80 percent white, so the side buttons read dimmer than the
        // title.
        int defaultColor = 0xCCFFFFFF;
        TextView leftView = super.createLeftView(context);
        leftView.setTextColor(defaultColor);
        // State background: transparent by default, translucent white for the other states
        u1751 tvLeftBgDrawable = new u1751();
        tvLeftBgDrawable.₪(new ColorDrawable(Color.TRANSPARENT));
        // Alpha 0x66 is 102 of 255, or about 40 percent white.
        tvLeftBgDrawable.ℊ(new ColorDrawable(0x66FFFFFF));
        tvLeftBgDrawable.Ꮍ(new ColorDrawable(0x66FFFFFF));
        // The value returned by ᝑ() after the three calls above becomes the view's background.
        setViewBackground(leftView, tvLeftBgDrawable.ᝑ());
        return leftView;
    }

    @Override
    public TextView createRightView(Context context) {
        int defaultColor = 0xCCFFFFFF;
        TextView rightView = super.createRightView(context);
        rightView.setTextColor(defaultColor);
        // State background: transparent by default, translucent white for the other states
        u1751 tvRightBgDrawable = new u1751();
        tvRightBgDrawable.₪(new ColorDrawable(Color.TRANSPARENT));
        tvRightBgDrawable.ℊ(new ColorDrawable(0x66FFFFFF));
        tvRightBgDrawable.Ꮍ(new ColorDrawable(0x66FFFFFF));
        // Same setup as the left view, so both side buttons look and react alike.
        setViewBackground(rightView, tvRightBgDrawable.ᝑ());
        return rightView;
    }
}
