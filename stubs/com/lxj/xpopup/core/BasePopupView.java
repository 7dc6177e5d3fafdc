// Stand-in for XPopup (com.lxj:xpopup), which is not served: a popup laid over the activity's content,
// built once on its first show, removed on dismiss. Members as the program calls them.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout implements androidx.lifecycle.LifecycleOwner {

    private boolean created;
    private int shadowColor = Color.TRANSPARENT;

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public BasePopupView(Context context) {
        super(context);
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /** Called after each show, once the content is laid over the activity. */
    protected void ᜄ() {
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || getParent() != null) {
            return this;
        }
        if (!created) {
            created = true;
            setBackgroundColor(shadowColor);
            setClickable(true);
            addContent();
            onCreate();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ᜄ();
        return this;
    }

    void addContent() {
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            onDismiss();
            onDestroy();
        }
    }

    /** Dismiss, as XPopup's callers name it. */
    public void ᨨ() {
        dismiss();
    }

    public boolean isShow() {
        return getParent() != null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * XPopup shows a popup in a dialog window of its own; this stand-in lays it over the activity's content
     * in the activity's window, so it has no dialog and this stays null.
     */
    public android.app.Dialog dialog;

    /** The popup's lifecycle: resumed while it is on screen, destroyed once it is taken off. */
    private final androidx.lifecycle.LifecycleRegistry lifecycle = new androidx.lifecycle.LifecycleRegistry(this);

    {
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (lifecycle.getCurrentState() == androidx.lifecycle.Lifecycle.State.DESTROYED) {
                    return;
                }
                lifecycle.setCurrentState(androidx.lifecycle.Lifecycle.State.RESUMED);
                ᗡ();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                lifecycle.setCurrentState(androidx.lifecycle.Lifecycle.State.DESTROYED);
                ᓉ();
            }
        });
    }

    @Override
    public androidx.lifecycle.Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Called when the popup comes on screen. */
    protected void ᗡ() {
    }

    /** Called once the popup has been taken off the screen. */
    protected void ᓉ() {
    }

    /** Show, as XPopup's callers name it. */
    public BasePopupView ᇸ() {
        return show();
    }

    /** The main thread's handler, for the popup's delayed work. */
    protected final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
}
