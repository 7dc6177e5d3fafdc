/*
 * The implementation fills this base class. Six views of dialog_withdraw_extra become final public
 * fields for callers to use directly, with no bindable variables, and bind attaches it to an
 * already inflated root.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;

/**
 * Binding for dialog_withdraw_extra: the video progress list, the close mark, the video button (its image and
 * text) and the banner's container.
 */
public abstract class DialogWithdrawExtraBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView btnWatchAd;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FrameLayout coinBtn;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView submitBtn;

  /**
   * Views arrive in field name order, not slot order. DialogWithdrawExtraBindingImpl passes slots
   * 6, 4, 1, 3, 2 and 5 in this order, so the two must change together.
   */
  protected DialogWithdrawExtraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, ImageView btnWatchAd, ImageView closeBtn, FrameLayout coinBtn,
      RecyclerView recycler, TextView submitBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.btnWatchAd = btnWatchAd;
    this.closeBtn = closeBtn;
    this.coinBtn = coinBtn;
    this.recycler = recycler;
    this.submitBtn = submitBtn;
  }

  /**
   * The module's mapper throws if the root's tag is not dialog_withdraw_extra's.
   */
  public static DialogWithdrawExtraBinding bind(@NonNull View view) {
    return (DialogWithdrawExtraBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_extra);
  }
}
