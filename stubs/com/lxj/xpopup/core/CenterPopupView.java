// Stand-in for XPopup (com.lxj:xpopup), which is not served: a popup whose layout
// (getImplLayoutId) sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

public class CenterPopupView extends BasePopupView {

    private View implView;

    public CenterPopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    void addContent() {
        implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        LayoutParams params = new LayoutParams(implView.getLayoutParams());
        params.gravity = Gravity.CENTER;
        addView(implView, params);
    }

    public View getPopupImplView() {
        return implView;
    }

    /** The popup's width; 0 leaves it to the layout. */
    protected int getPopupWidth() {
        return 0;
    }

    /** The popup's height; 0 leaves it to the layout. */
    protected int getPopupHeight() {
        return 0;
    }
}
