/*
 * A FrameLayout that inflates a banner layout once, when it is built, and then fills it from a
 * BannerAdInfo. The constructor reads a drawable and a selected flag from XML attributes before
 * calling initView, because initView applies both to the inflated children. setBannerAdInfo loads
 * images with Glide, but only for a live Activity context, and then sets the title, the
 * description and the reward area. setBannerAdLayBg and setBtnBg restyle the inflated parts later.
 */
package com.garrilix.wifi.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.AppApplication;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.BannerAdInfo;
import com.garrilix.wifi.utils.RewardUtils;
import com.garrilix.wifi.utils.LogUtils;

public class BannerAdView extends FrameLayout {

    public LinearLayout bannerAdLayout;
    public ImageView iconImage;
    public TextView titleText;
    public TextView bannerDescText;
    public LinearLayout rewardLayout;
    public ImageView rewardIcon;
    public TextView rewardText;
    public Drawable background;
    public boolean selected;

    public BannerAdView(Context context) {
        this(context,null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 of the styleable is read as a drawable and index 1 as a boolean defaulting to
        // false; these must be read before initView, which uses them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerAdView);
        background = typedArray.getDrawable(0);
        selected = typedArray.getBoolean(1, false);
        typedArray.recycle();

        initView(context);
    }

    public final void initView(Context context) {
        // With a null parent, the inflated root's own layout_ attributes are not applied, so
        // addView below gives it the FrameLayout defaults.
        View view = View.inflate(context, R.layout.banner_ad_view, null);
        bannerAdLayout = view.findViewById(R.id.bannerAdLay);
        iconImage = view.findViewById(R.id.bannerIconIv);
        titleText = view.findViewById(R.id.bannerTitleTv);
        bannerDescText = view.findViewById(R.id.bannerDesTv);
        rewardLayout = view.findViewById(R.id.bannerRewardLay);
        rewardIcon = view.findViewById(R.id.bannerRewardIv);
        rewardText = view.findViewById(R.id.bannerRewardTv);

        bannerAdLayout.setSelected(selected);
        if (background != null) {
            rewardLayout.setBackground(background);
        }
        addView(view);
    }

    public void setBannerAdInfo(BannerAdInfo bannerAdInfo) {
        if(bannerAdInfo != null) {
            Context context = getContext();
            if(context != null) {
                if(context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // A destroyed or finishing Activity returns here before any text is set,
                    // whereas a non-Activity context skips only the images and still sets the
                    // texts.
                    if(activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }
                    // endsWith is case-sensitive, so "a.gif" is loaded as an animated GIF while
                    // "a.GIF" takes the plain load branch.
                    if(bannerAdInfo.getIcon() != null && bannerAdInfo.getIcon().endsWith(".gif")) {
                        LogUtils.log("imageUrl", "gif imageUrl = " + bannerAdInfo.getIcon());
                        // Requests use the application context, so they are not tied to this
                        // Activity's lifecycle.
                        Glide.with(AppApplication.getContext())
                                .asGif()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .load(bannerAdInfo.getIcon())
                                .into(iconImage);
                    } else {
                        Glide.with(AppApplication.getContext())
                                .load(bannerAdInfo.getIcon())
                                .into(iconImage);
                    }
                    Glide.with(AppApplication.getContext()).load(bannerAdInfo.getRewardIcon()).into(rewardIcon);
                }
            }

            titleText.setText(bannerAdInfo.getTitle());
            bannerDescText.setText(bannerAdInfo.getContent());

            // The reward is shown only when the parsed gold is positive and not yet collected;
            // with rewardGold "20" and hasGot false the label reads "+20" and the icon is visible,
            // but if hasGot is true the button text is shown and the icon is GONE.
            if (RewardUtils.parseGold(bannerAdInfo.getRewardGold()) > 0 && !bannerAdInfo.isHasGot()) {
                rewardText.setText("+"+ bannerAdInfo.getRewardGold());
                rewardIcon.setVisibility(View.VISIBLE);
            } else {
                rewardText.setText(bannerAdInfo.getBtnContent());
                rewardIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setBannerAdLayBg(int resId) {
        if (bannerAdLayout != null) {
            bannerAdLayout.setBackgroundResource(resId);
            // invalidate asks for a redraw after the inner layout's background changes.
            invalidate();
        }
    }

    public void setBtnBg(int resId) {
        if (rewardLayout != null) {
            rewardLayout.setBackgroundResource(resId);
        }
    }
}
