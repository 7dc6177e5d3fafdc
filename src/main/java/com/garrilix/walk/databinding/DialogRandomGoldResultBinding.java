/*
 * Binds the dialog_random_gold_result layout without any bindable variables. It only exposes
 * thirteen views as final fields, one of which is the nested binding of an included layout. The
 * static inflate and bind factories resolve R.layout.dialog_random_gold_result through
 * ViewDataBinding, and the forms without a component use DataBindingUtil's default component.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.widget.bar.StripeProgressBar;
import com.garrilix.walk.R;

public abstract class DialogRandomGoldResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final LinearLayout doubleBtnLay;

  @NonNull
  public final TextView goldTv;

  /**
   * This is the binding of an included layout, not a view, so the views inside it are reached
   * through this object rather than as fields here.
   */
  @NonNull
  public final LayerGuideFingerAnswerBinding guideFingerLay;

  @NonNull
  public final ImageView ivDouble;

  @NonNull
  public final StripeProgressBar progressBar;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final FrameLayout tagLay;

  /**
   * Arguments must come in this exact positional order. Several are stored under different names:
   * llContent becomes doubleBtnLay, tvTitle becomes goldTv, flExtra becomes tagLay and
   * guideFingerLayout becomes guideFingerLay. tvHint, vDividerUnused, ivGlow, ivDecorOne and
   * ivDecorTwo are received but not kept.
   */
  protected DialogRandomGoldResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvHint, ImageView closeIv,
      ConstraintLayout rootLayout, TextView tvAmount, LinearLayout llContent, View vDividerUnused,
      TextView tvTitle, LayerGuideFingerAnswerBinding guideFingerLayout, ImageView ivDouble,
      ImageView ivGlow, StripeProgressBar progressBar, View divider, FrameLayout flAdContainer,
      TextView tvSubtitle, ImageView ivDecorOne, ImageView ivDecorTwo, FrameLayout flExtra,
      TextView tvButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.rootLayout = rootLayout;
    this.tvAmount = tvAmount;
    this.doubleBtnLay = llContent;
    this.goldTv = tvTitle;
    this.guideFingerLay = guideFingerLayout;
    this.ivDouble = ivDouble;
    this.progressBar = progressBar;
    this.divider = divider;
    this.flAdContainer = flAdContainer;
    this.tvSubtitle = tvSubtitle;
    this.tvButton = tvButton;
    this.tagLay = flExtra;
  }

  /**
   * Passes the default component through to the four-argument overload.
   */
  @NonNull
  public static DialogRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout into root, attaching it only when attachToRoot is true, and returns its
   * binding.
   */
  @NonNull
  @Deprecated
  public static DialogRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRandomGoldResultBinding>inflateInternal(inflater, R.layout.dialog_random_gold_result, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches to a parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<DialogRandomGoldResultBinding>inflateInternal(inflater, R.layout.dialog_random_gold_result, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static DialogRandomGoldResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRandomGoldResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRandomGoldResultBinding)bind(component, view, R.layout.dialog_random_gold_result);
  }
}
