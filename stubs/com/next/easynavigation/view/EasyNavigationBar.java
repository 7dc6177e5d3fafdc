package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EasyNavigationBar, a bottom tab bar library that is not served: a vertical layout
 * holding a page container (a FrameLayout with a generated id, where the tabs' fragments are
 * placed) above a divider line and a row of tabs (icon over title). The activity puts it in its
 * layout, hands it titles, normal and selected icons, fragments, its FragmentManager and style
 * settings, then builds it; a tap shows that tab's fragment and hides the others, switches icons
 * and text colours and tells the listener. Tabs can carry a small hint dot.
 * Members are named as the callers call them: the wifi HomeActivity and tool MainActivity use one
 * set of names, ydyb's MainActivity another (those delegate to the first set).
 */
public class EasyNavigationBar extends LinearLayout {

    /** Tab tap listener: first method for a tap on another tab, second for a tap on the current tab. */
    public interface u795 {
        /** Return true to keep the current tab (the tap is consumed). */
        boolean Է(View v, int position);

        boolean ܙ(View v, int position);
    }

    /** Told when a build has finished and the first tab is shown. */
    public interface u69a {
        void ࠒ();
    }

    /** ydyb's name for {@link u795}: Ἱ = tap on another tab, ₪ = tap on the current tab. */
    public interface u18ce {
        boolean Ἱ(View v, int position);

        boolean ₪(View v, int position);
    }

    /** ydyb's name for {@link u69a}. */
    public interface u1b8e {
        void ᝑ();
    }

    private final FrameLayout pageContainer;
    private final View lineView;
    private final LinearLayout tabRow;

    private String[] titles;
    private int[] normalIcons;
    private int[] selectedIcons;
    private List<? extends Fragment> fragments;
    private FragmentManager fragmentManager;
    private u795 tabListener;
    private u69a buildListener;

    private int iconSizeDp;
    private float textSize;
    private int textSizeUnit;
    private int normalTextColor;
    private int selectedTextColor;
    private ImageView.ScaleType iconScaleType;
    private int backgroundColor;
    private int barHeightDp;
    private int lineHeightPx;
    private int lineColor;
    private int hintLeftDp;
    private int hintTopDp;
    private int hintSizeDp;
    private int pointColor;

    // Stored as set; plain tabs built here have no use for them (see the setters).
    private int secondSize;
    private boolean secondFlag;
    private int negativeOffset;
    private boolean smoothScroll;
    private boolean canScroll;
    private int mode;
    private boolean lineFlag;
    private int msgPointLeftDp;
    private int msgPointTopDp;
    private int msgPointTextSize;
    private int msgPointSizeDp;
    private int msgPointMoreRadius;
    private float msgPointMoreWidth;
    private float msgPointMoreHeight;

    /** Fragments placed in the container, so a rebuild can take away those no longer listed. */
    private final List<Fragment> placedFragments = new ArrayList<>();
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<View> hintViews = new ArrayList<>();
    private int currentIndex = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        pageContainer = new FrameLayout(context);
        pageContainer.setId(View.generateViewId());
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        lineView = new View(context);
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setClipChildren(false);
        setClipChildren(false);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        ࢫ();
    }

    /** Back to the default settings; tabs already shown stay until the next build. */
    public void ࢫ() {
        titles = null;
        normalIcons = null;
        selectedIcons = null;
        fragments = null;
        tabListener = null;
        buildListener = null;
        iconSizeDp = 20;
        textSize = 12;
        textSizeUnit = TypedValue.COMPLEX_UNIT_SP;
        normalTextColor = Color.parseColor("#666666");
        selectedTextColor = Color.parseColor("#333333");
        iconScaleType = ImageView.ScaleType.CENTER_INSIDE;
        backgroundColor = Color.WHITE;
        barHeightDp = 60;
        lineHeightPx = 1;
        lineColor = Color.parseColor("#e5e5e5");
        hintLeftDp = -3;
        hintTopDp = -3;
        hintSizeDp = 6;
        pointColor = Color.RED;
        secondSize = 0;
        secondFlag = false;
        negativeOffset = 0;
        smoothScroll = false;
        canScroll = false;
        mode = 0;
        lineFlag = false;
        msgPointLeftDp = 0;
        msgPointTopDp = 0;
        msgPointTextSize = 0;
        msgPointSizeDp = 0;
        msgPointMoreRadius = 0;
        msgPointMoreWidth = 0;
        msgPointMoreHeight = 0;
    }

    /** Tab titles; one tab is built per title. */
    public void ٿ(String[] titles) {
        this.titles = titles;
    }

    /** Icons (drawable ids) of the tabs when not selected. */
    public void Ӿ(int[] icons) {
        this.normalIcons = icons;
    }

    /** Icons (drawable ids) of the selected tab. */
    public void Ӕ(int[] icons) {
        this.selectedIcons = icons;
    }

    /** The tabs' pages, in tab order. */
    public void Ω(List<? extends Fragment> fragments) {
        this.fragments = fragments;
    }

    public void ܜ(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Icon width and height, dp. */
    public void ण(int sizeDp) {
        this.iconSizeDp = sizeDp;
    }

    /** Title text size, in the unit set by {@link #ސ(int)}. */
    public void બ(int size) {
        this.textSize = size;
    }

    /** A second size (callers pass 16); stored, the plain tabs use none. */
    public void ϭ(int size) {
        this.secondSize = size;
    }

    /** A flag (callers pass true); stored, the plain tabs use none. */
    public void ࡀ(boolean flag) {
        this.secondFlag = flag;
    }

    /** A negative offset (callers pass -20); stored, the plain tabs use none. */
    public void খ(int offset) {
        this.negativeOffset = offset;
    }

    /** Title colour of tabs not selected. */
    public void Ԗ(int color) {
        this.normalTextColor = color;
    }

    /** Title colour of the selected tab. */
    public void غ(int color) {
        this.selectedTextColor = color;
    }

    public void ࠋ(ImageView.ScaleType scaleType) {
        this.iconScaleType = scaleType;
    }

    /** Background colour of the tab row. */
    public void г(int color) {
        this.backgroundColor = color;
    }

    public void Ο(u795 listener) {
        this.tabListener = listener;
    }

    /** Smooth page scrolling; pages here are shown and hidden, not scrolled, so it is only kept. */
    public void ʺ(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /** Swiping between pages; pages here are shown and hidden, not scrolled, so it is only kept. */
    public void Ԕ(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** Layout mode; 0 (plain tabs) is the one built. */
    public void ѳ(int mode) {
        this.mode = mode;
    }

    /** Height of the tab row, dp. */
    public void ڹ(int heightDp) {
        this.barHeightDp = heightDp;
    }

    /** Height of the divider line above the tabs, px. */
    public void ғ(int heightPx) {
        this.lineHeightPx = heightPx;
    }

    /** Colour of the divider line above the tabs. */
    public void Ѐ(int color) {
        this.lineColor = color;
    }

    /** A flag (callers pass true); stored, the plain tabs use none. */
    public void ઞ(boolean flag) {
        this.lineFlag = flag;
    }

    /** Hint dot: offset of its left edge from the icon's right edge, dp. */
    public void Ѡ(int leftDp) {
        this.hintLeftDp = leftDp;
    }

    /** Hint dot: offset of its top edge from the icon's top edge, dp. */
    public void य(int topDp) {
        this.hintTopDp = topDp;
    }

    /** Hint dot size, dp. */
    public void υ(int sizeDp) {
        this.hintSizeDp = sizeDp;
    }

    /** Message count badge: left offset, dp (no caller sets a count; kept). */
    public void Ԏ(int leftDp) {
        this.msgPointLeftDp = leftDp;
    }

    /** Message count badge: top offset, dp (kept). */
    public void Ќ(int topDp) {
        this.msgPointTopDp = topDp;
    }

    /** Message count badge: text size (kept). */
    public void ટ(int size) {
        this.msgPointTextSize = size;
    }

    /** Message count badge: size, dp (kept). */
    public void ڍ(int sizeDp) {
        this.msgPointSizeDp = sizeDp;
    }

    /** Colour of the hint dot (and of the count badge). */
    public void ˀ(int color) {
        this.pointColor = color;
    }

    /** Message count badge: corner radius of the wide badge (kept). */
    public void Ә(int radius) {
        this.msgPointMoreRadius = radius;
    }

    /** Message count badge: width of the wide badge (kept). */
    public void ґ(float width) {
        this.msgPointMoreWidth = width;
    }

    /** Message count badge: height of the wide badge (kept). */
    public void щ(float height) {
        this.msgPointMoreHeight = height;
    }

    /** Unit of the title text size, a TypedValue COMPLEX_UNIT_* value (2 = sp). */
    public void ސ(int unit) {
        this.textSizeUnit = unit;
    }

    public void Ӑ(u69a listener) {
        this.buildListener = listener;
    }

    /**
     * Builds the tabs from the settings: one tab per title, the fragments of the last build that are
     * no longer listed taken away, the first tab selected; then tells the build listener.
     */
    public void ލ() {
        lineView.setBackgroundColor(lineColor);
        lineView.getLayoutParams().height = lineHeightPx;
        tabRow.setBackgroundColor(backgroundColor);
        tabRow.getLayoutParams().height = dp(barHeightDp);
        requestLayout();

        if (fragmentManager != null && !placedFragments.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment old : new ArrayList<>(placedFragments)) {
                if (fragments == null || !fragments.contains(old)) {
                    transaction.remove(old);
                    placedFragments.remove(old);
                }
            }
            transaction.commitAllowingStateLoss();
        }

        tabRow.removeAllViews();
        iconViews.clear();
        titleViews.clear();
        hintViews.clear();
        currentIndex = -1;

        int count = titles == null ? 0 : titles.length;
        for (int i = 0; i < count; i++) {
            tabRow.addView(createTab(i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (count > 0) {
            showTab(0);
        }
        if (buildListener != null) {
            buildListener.ࠒ();
        }
    }

    /** Selects a tab from code (the tap listener is not told). The flag asks for a smooth page scroll, which pages shown and hidden do not have. */
    public void ܣ(int position, boolean smooth) {
        if (position < 0 || position >= iconViews.size()) {
            return;
        }
        showTab(position);
    }

    /** Shows or hides the hint dot on a tab. */
    public void દ(int position, boolean show) {
        if (position < 0 || position >= hintViews.size()) {
            return;
        }
        hintViews.get(position).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private View createTab(final int index) {
        Context context = getContext();

        FrameLayout cell = new FrameLayout(context);
        cell.setClipChildren(false);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setClipChildren(false);
        cell.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        int iconSize = dp(iconSizeDp);
        FrameLayout iconFrame = new FrameLayout(context);
        iconFrame.setClipChildren(false);
        column.addView(iconFrame, new LinearLayout.LayoutParams(iconSize, iconSize));

        ImageView icon = new ImageView(context);
        icon.setScaleType(iconScaleType);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize));

        View hint = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(pointColor);
        hint.setBackground(dot);
        hint.setVisibility(View.GONE);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(dp(hintSizeDp), dp(hintSizeDp),
                Gravity.TOP | Gravity.LEFT);
        hintParams.leftMargin = iconSize + dp(hintLeftDp);
        hintParams.topMargin = dp(hintTopDp);
        iconFrame.addView(hint, hintParams);

        TextView title = new TextView(context);
        title.setText(titles[index]);
        title.setTextSize(textSizeUnit, textSize);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        column.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        iconViews.add(icon);
        titleViews.add(title);
        hintViews.add(hint);
        paintTab(index, false);

        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabTapped(v, index);
            }
        });
        return cell;
    }

    private void onTabTapped(View v, int index) {
        if (index == currentIndex) {
            if (tabListener != null) {
                tabListener.ܙ(v, index);
            }
            return;
        }
        if (tabListener != null && tabListener.Է(v, index)) {
            return;
        }
        showTab(index);
    }

    private void showTab(int index) {
        if (currentIndex >= 0 && currentIndex < iconViews.size()) {
            paintTab(currentIndex, false);
        }
        currentIndex = index;
        paintTab(index, true);

        if (fragmentManager == null || fragments == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment placed : placedFragments) {
            transaction.hide(placed);
        }
        if (index < fragments.size() && fragments.get(index) != null) {
            Fragment target = fragments.get(index);
            if (placedFragments.contains(target)) {
                transaction.show(target);
            } else if (target.isAdded()) {
                // Kept from the previous build: already in the container.
                placedFragments.add(target);
                transaction.show(target);
            } else {
                placedFragments.add(target);
                transaction.add(pageContainer.getId(), target);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void paintTab(int index, boolean selected) {
        int[] icons = selected ? selectedIcons : normalIcons;
        ImageView icon = iconViews.get(index);
        if (icons != null && index < icons.length && icons[index] != 0) {
            icon.setImageResource(icons[index]);
        } else {
            icon.setImageDrawable(null);
        }
        titleViews.get(index).setTextColor(selected ? selectedTextColor : normalTextColor);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    // ydyb's MainActivity calls the same members under these names.

    public void ៛() {
        ࢫ();
    }

    public void ᶓ(String[] titles) {
        ٿ(titles);
    }

    public void ዻ(int[] icons) {
        Ӿ(icons);
    }

    public void ᣔ(int[] icons) {
        Ӕ(icons);
    }

    public void Ἲ(List<? extends Fragment> fragments) {
        Ω(fragments);
    }

    public void ጕ(FragmentManager fragmentManager) {
        ܜ(fragmentManager);
    }

    public void ᑏ(int sizeDp) {
        ण(sizeDp);
    }

    public void ᶉ(int size) {
        બ(size);
    }

    public void ទ(int size) {
        ϭ(size);
    }

    public void ᘜ(boolean flag) {
        ࡀ(flag);
    }

    public void ᨋ(int offset) {
        খ(offset);
    }

    public void ἠ(int color) {
        Ԗ(color);
    }

    public void ธ(int color) {
        غ(color);
    }

    public void ℶ(ImageView.ScaleType scaleType) {
        ࠋ(scaleType);
    }

    public void ᤕ(int color) {
        г(color);
    }

    public void Ṑ(final u18ce listener) {
        Ο(listener == null ? null : new u795() {
            @Override
            public boolean Է(View v, int position) {
                return listener.Ἱ(v, position);
            }

            @Override
            public boolean ܙ(View v, int position) {
                return listener.₪(v, position);
            }
        });
    }

    public void ᥘ(boolean smoothScroll) {
        ʺ(smoothScroll);
    }

    public void ဥ(boolean canScroll) {
        Ԕ(canScroll);
    }

    public void ላ(int mode) {
        ѳ(mode);
    }

    public void ᓤ(int heightDp) {
        ڹ(heightDp);
    }

    public void Ⴤ(int heightPx) {
        ғ(heightPx);
    }

    public void น(int color) {
        Ѐ(color);
    }

    public void ᥑ(boolean flag) {
        ઞ(flag);
    }

    public void ኳ(int leftDp) {
        Ѡ(leftDp);
    }

    public void ᓉ(int topDp) {
        य(topDp);
    }

    public void ᜄ(int sizeDp) {
        υ(sizeDp);
    }

    public void ე(int leftDp) {
        Ԏ(leftDp);
    }

    public void ᑻ(int topDp) {
        Ќ(topDp);
    }

    public void ᒘ(int size) {
        ટ(size);
    }

    public void ᒻ(int sizeDp) {
        ڍ(sizeDp);
    }

    public void Ṅ(int color) {
        ˀ(color);
    }

    public void ᛢ(int radius) {
        Ә(radius);
    }

    public void ᴻ(float width) {
        ґ(width);
    }

    public void ᔒ(float height) {
        щ(height);
    }

    public void ᮙ(int unit) {
        ސ(unit);
    }

    public void ᮋ(final u1b8e listener) {
        Ӑ(listener == null ? null : new u69a() {
            @Override
            public void ࠒ() {
                listener.ᝑ();
            }
        });
    }

    public void ᗡ() {
        ލ();
    }

    public void ය(int position, boolean show) {
        દ(position, show);
    }
}
