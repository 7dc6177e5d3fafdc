/*
 * Gives code typed access to the six TextViews of the success dialog. inflate and bind both go
 * through DataBindingUtil's default component and the app mapper, which builds
 * DialogWithdrawSuccessNewBindingImpl; that class passes the views up to this constructor in slot
 * order.
 */
package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/**
 * Binding for dialog_withdraw_success_new: its views by id, no variables.
 */
public abstract class DialogWithdrawSuccessNewBinding extends ViewDataBinding {
  /**
   * Each TextView field is set once in the constructor from the view with the matching id and
   * never changes afterwards.
   */
  @NonNull
  public final android.widget.TextView btnClose;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvMoney;

  @NonNull
  public final android.widget.TextView tvPayType;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.TextView btnDetail;

  /**
   * The view parameters come in slot order, 1 to 6, the same order as sViewsWithIds in the Impl.
   */
  protected DialogWithdrawSuccessNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnClose,
      android.widget.TextView tvTitle,
      android.widget.TextView tvMoney,
      android.widget.TextView tvPayType,
      android.widget.TextView tvSubtitle,
      android.widget.TextView btnDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
    this.tvMoney = tvMoney;
    this.tvPayType = tvPayType;
    this.tvSubtitle = tvSubtitle;
    this.btnDetail = btnDetail;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller adds
   * getRoot() to a parent itself.
   */
  @NonNull
  public static DialogWithdrawSuccessNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogWithdrawSuccessNewBinding>inflateInternal(inflater, R.layout.dialog_withdraw_success_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Throws IllegalArgumentException in the module mapper when the root tag of view is not this
   * layout's tag.
   */
  public static DialogWithdrawSuccessNewBinding bind(@NonNull View view) {
    return (DialogWithdrawSuccessNewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_success_new);
  }
}
