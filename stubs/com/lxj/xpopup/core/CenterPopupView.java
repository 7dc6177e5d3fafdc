// Stand-in for XPopup (com.lxj:xpopup), which is not served: a popup whose layout
// (getImplLayoutId) sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

    /** The widest the content may be laid out, in pixels; 0 leaves its own width. */
    protected int getMaxWidth() {
        return 0;
    }

    /** The content view as XPopup's callers name it (the laid-out getImplLayoutId view). */
    public View getἺ() {
        return implView;
    }

    /** The view that holds the popup's content: here the content view itself. */
    public View getPopupContentView() {
        return implView;
    }

    /** Sets up the content's size before onCreate: a content wider than getMaxWidth is narrowed to it. */
    protected void ጕ() {
        int maxWidth = getMaxWidth();
        ViewGroup.LayoutParams params = implView.getLayoutParams();
        if (maxWidth > 0 && params.width > maxWidth) {
            params.width = maxWidth;
            implView.setLayoutParams(params);
        }
    }

    /** The content is sized (ጕ) before the subclass's onCreate fills it. */
    @Override
    protected void onCreate() {
        super.onCreate();
        ጕ();
    }

    /** The popup's width; 0 leaves it to the layout. */
    protected int getPopupWidth() {
        return 0;
    }

    /** The popup's height; 0 leaves it to the layout. */
    protected int getPopupHeight() {
        return 0;
    }

    /** The content view, as XPopup's callers name it (the laid-out getImplLayoutId view). */
    public View getContentView() {
        return implView;
    }
}
