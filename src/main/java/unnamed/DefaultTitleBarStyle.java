/*
 * A light style for the title bar that overrides hooks of AbstractTitleBarViews. It gives the bar
 * a white background, a light grey divider, dark title text, a black left arrow from the library's
 * resources and grey side texts. Each create method takes the view the superclass builds and only
 * changes its colours and background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.R;

/**
 *    desc   : 默认样式的标题栏实现
 */
public class DefaultTitleBarStyle extends AbstractTitleBarViews {

    @Override
    public Drawable getBackgroundDrawable(Context context) {
        return new ColorDrawable(0xFFFFFFFF);
    }

    @Override
    public View createDividerView(Context context) {
        View view = super.createDividerView(context);
        setViewBackground(view, new ColorDrawable(0xFFECECEC));
        return view;
    }

    @Override
    public TextView createTitleView(Context context) {
        TextView view = super.createTitleView(context);
        view.setTextColor(0xFF222222);
        return view;
    }

    @Override
    public Drawable getLeftDrawable(Context context) {
        return getDrawable(context, R.drawable.bar_arrows_left_black);
    }

    @Override
    public TextView createRightView(Context context) {
        TextView view = super.createRightView(context);
        view.setTextColor(0xFFA4A4A4);
        // Three drawables are passed in turn, transparent and then two of black at alpha 0x0C,
        // about 5% opacity. Whatever ᝑ() returns becomes the view's background.
        com.hjq.bar.u210a.u1751 selectorDrawableBuilder = new com.hjq.bar.u210a.u1751();
        selectorDrawableBuilder.₪(new ColorDrawable(Color.TRANSPARENT));
        selectorDrawableBuilder.ℊ(new ColorDrawable(0x0C000000));
        selectorDrawableBuilder.Ꮍ(new ColorDrawable(0x0C000000));
        setViewBackground(view, selectorDrawableBuilder.ᝑ());
        return view;
    }

    @Override
    public TextView createLeftView(Context context) {
        TextView view = super.createLeftView(context);
        // The left text, 0xFF666666, is darker than the right text, 0xFFA4A4A4.
        view.setTextColor(0xFF666666);
        com.hjq.bar.u210a.u1751 selectorDrawableBuilder = new com.hjq.bar.u210a.u1751();
        selectorDrawableBuilder.₪(new ColorDrawable(Color.TRANSPARENT));
        selectorDrawableBuilder.ℊ(new ColorDrawable(0x0C000000));
        selectorDrawableBuilder.Ꮍ(new ColorDrawable(0x0C000000));
        setViewBackground(view, selectorDrawableBuilder.ᝑ());
        return view;
    }
}
