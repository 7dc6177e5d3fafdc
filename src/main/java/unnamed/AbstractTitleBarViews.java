/*
 * Builds the child views of an Android title bar: a centered title, a start-side and an end-side
 * text view, and a one-pixel bottom line, each given FrameLayout params so the bar can place it by
 * gravity. Subclasses supply the start-side icon through getLeftDrawable and may override
 * createTextView to change the TextView class used by all three text views. Two methods return
 * fixed dp values (15 and 12) converted to pixels for the screen's density. The static helpers
 * pick the API-level drawable and background calls and test whether a TextView shows anything.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.u1751;

public abstract class AbstractTitleBarViews implements u1751 {

    /**
     * Called each time the start-side view is built. A null return leaves that view without an
     * icon.
     */
    public abstract Drawable getLeftDrawable(Context context);

    /**
     * On API 21 and later the context theme is passed so theme attributes inside the drawable
     * resolve. Older releases use the overload without a theme.
     */
    public static Drawable getDrawable2(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getResources().getDrawable(id, context.getTheme());
        } else {
            return context.getResources().getDrawable(id);
        }
    }
    public static void setViewBackground(View v, Drawable d) {
        // API 16 added setBackground, so older releases fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            v.setBackground(d);
        } else {
            v.setBackgroundDrawable(d);
        }
    }

    /**
     * A view counts as showing something when its text is non-empty or any of its four compound
     * drawables is set. Empty text with all-null drawables gives false.
     */
    public static boolean hasText(TextView v) {
        if (!TextUtils.isEmpty(v.getText())) {
            return true;
        }
        Drawable[] d = v.getCompoundDrawables();
        for (Drawable drawable : d) {
            if (drawable != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * All three text view builders go through this factory, so overriding it changes the title,
     * start and end views at once.
     */
    protected TextView createTextView(Context context) {
        return new TextView(context);
    }

    // One pixel high line at the bottom of the bar
    @Override
    public View ᝑ(Context context) {
        View view = new View(context);
        // The height of 1 is in raw pixels, not dp, so the line stays one pixel thick at every
        // density. BOTTOM pins it to the lower edge.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.gravity = Gravity.BOTTOM;
        view.setLayoutParams(lp);
        return view;
    }

    // Centered title with marquee scrolling
    @Override
    public TextView ᮾ(Context context) {
        TextView view = createTextView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(lp);
        view.setGravity(Gravity.CENTER);
        view.setFocusable(true);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee forever. The setSelected(true) that follows is needed
        // because a marquee only scrolls while the view is selected or focused.
        view.setMarqueeRepeatLimit(-1);
        view.setSelected(true);
        // 2 dp is scaled by density and truncated, e.g. 2 × 2.0 gives 4 px. The same gap separates
        // text from drawables in all three text views.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2, view.getResources().getDisplayMetrics());
        view.setCompoundDrawablePadding(padding);
        // At 16 sp the title is larger than the 14 sp side views and follows the user's font
        // scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        return view;
    }

    @Override
    public int ᴯ(Context context) {
        // 15 dp truncated to whole pixels: density 3.0 gives 45, and density 1.5 gives 22 (22.5
        // cut down).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
    }

    // Text view at the end side of the bar
    @Override
    public TextView Ἱ(Context context) {
        TextView view = createTextView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.MATCH_PARENT);
        // END places this view on the right in left-to-right layouts and on the left in
        // right-to-left ones.
        lp.gravity = Gravity.END;
        view.setLayoutParams(lp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setFocusable(true);
        view.setSingleLine();
        // Unlike the title, the side views cut long text with an ellipsis instead of scrolling it.
        view.setEllipsize(TextUtils.TruncateAt.END);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2, view.getResources().getDisplayMetrics());
        view.setCompoundDrawablePadding(padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        return view;
    }

    @Override
    public int ₪(Context context) {
        // 12 dp truncated the same way, e.g. density 2.75 gives 33.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
    }

    // Text view at the start side of the bar, with the left drawable
    @Override
    public TextView ℊ(Context context) {
        TextView view = createTextView(context);
        // With intrinsic bounds the drawable is drawn at its own size in the start slot. A null
        // drawable leaves the slot empty.
        view.setCompoundDrawablesWithIntrinsicBounds(getLeftDrawable(context),null,null,null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.START;
        view.setLayoutParams(lp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setFocusable(true);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2, view.getResources().getDisplayMetrics());
        view.setCompoundDrawablePadding(padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        return view;
    }

}
