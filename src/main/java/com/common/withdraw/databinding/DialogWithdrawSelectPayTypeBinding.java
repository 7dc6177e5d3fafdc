/*
 * Gives code typed access to the six views of the select-pay-type dialog. inflate and bind both go
 * through DataBindingUtil's default component and the app mapper, which builds
 * DialogWithdrawSelectPayTypeBindingImpl; that class passes the views up to this constructor in
 * slot order.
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
 * Binding for dialog_withdraw_select_pay_type: its views by id, no variables.
 */
public abstract class DialogWithdrawSelectPayTypeBinding extends ViewDataBinding {
  /**
   * btnWechat and btnAlipay are LinearLayouts, not buttons. Like every field here, each is set
   * once in the constructor and never replaced.
   */
  @NonNull
  public final android.widget.LinearLayout btnWechat;

  @NonNull
  public final android.widget.ImageView ivWechatCheck;

  @NonNull
  public final android.widget.LinearLayout btnAlipay;

  @NonNull
  public final android.widget.ImageView ivAlipayCheck;

  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.TextView btnConfirm;

  /**
   * The view parameters come in slot order, 1 to 6, the same order as sViewsWithIds in the Impl.
   */
  protected DialogWithdrawSelectPayTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout btnWechat,
      android.widget.ImageView ivWechatCheck,
      android.widget.LinearLayout btnAlipay,
      android.widget.ImageView ivAlipayCheck,
      android.widget.TextView btnCancel,
      android.widget.TextView btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWechat = btnWechat;
    this.ivWechatCheck = ivWechatCheck;
    this.btnAlipay = btnAlipay;
    this.ivAlipayCheck = ivAlipayCheck;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller adds
   * getRoot() to a parent itself.
   */
  @NonNull
  public static DialogWithdrawSelectPayTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogWithdrawSelectPayTypeBinding>inflateInternal(inflater, R.layout.dialog_withdraw_select_pay_type, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Throws IllegalArgumentException in the module mapper when the root tag of view is not this
   * layout's tag.
   */
  public static DialogWithdrawSelectPayTypeBinding bind(@NonNull View view) {
    return (DialogWithdrawSelectPayTypeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_select_pay_type);
  }
}
