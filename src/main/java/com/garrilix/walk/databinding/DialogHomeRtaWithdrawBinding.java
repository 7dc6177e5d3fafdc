/*
 * Binds the dialog_home_rta_withdraw layout to Java code. It exposes four of its views as final
 * fields and holds a WithdrawController that click callbacks are sent to. The static inflate and
 * bind factories all end in ViewDataBinding calls with R.layout.dialog_home_rta_withdraw, which
 * return the concrete subclass. That subclass implements setListener and wires the clicks.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog;

public abstract class DialogHomeRtaWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final TextView adHintTv;

  @NonNull
  public final ConstraintLayout clBtn;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView actionTv;

  /**
   * The controller that clicks on the close icon, the second text view and actionTv are forwarded
   * to. The subclass reads it at click time, so null is allowed and simply makes those clicks do
   * nothing.
   */
  @Bindable
  protected HomeRtaWithdrawDialog.WithdrawController mListener;

  /**
   * Parameters arrive in the order the subclass casts them out of its bindings array. Only
   * adHintTv, clBtn, ivClose and actionTv are kept as fields; the guideline, background image and
   * divider view are received but not stored.
   */
  protected DialogHomeRtaWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adHintTv, ConstraintLayout clBtn, Guideline glOne, AppCompatImageView ivClose,
      AppCompatImageView ivOutBg, AppCompatTextView actionTv, View vLineOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adHintTv = adHintTv;
    this.clBtn = clBtn;
    this.ivClose = ivClose;
    this.actionTv = actionTv;
  }

  @Nullable
  public HomeRtaWithdrawDialog.WithdrawController getListener() {
    return mListener;
  }

  /**
   * The implementation stores the listener, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setListener(@Nullable HomeRtaWithdrawDialog.WithdrawController listener);

  /**
   * Convenience form that passes DataBindingUtil's default component to the four-argument
   * overload.
   */
  @NonNull
  public static DialogHomeRtaWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogHomeRtaWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the two-argument variant below. inflateInternal
   * inflates the layout into root, attaching it only when attachToRoot is true, and returns the
   * binding created for it.
   */
  @NonNull
  @Deprecated
  public static DialogHomeRtaWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogHomeRtaWithdrawBinding>inflateInternal(inflater, R.layout.dialog_home_rta_withdraw, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogHomeRtaWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above but never attaches to a parent, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<DialogHomeRtaWithdrawBinding>inflateInternal(inflater, R.layout.dialog_home_rta_withdraw, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static DialogHomeRtaWithdrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHomeRtaWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogHomeRtaWithdrawBinding)bind(component, view, R.layout.dialog_home_rta_withdraw);
  }
}
