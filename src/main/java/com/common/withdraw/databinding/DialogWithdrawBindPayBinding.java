/*
 * Gives code typed access to the five views of the bind-pay dialog. inflate and bind both go
 * through DataBindingUtil's default component and the app mapper, which builds
 * DialogWithdrawBindPayBindingImpl; that class passes the views up to this constructor.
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
 * Binding for dialog_withdraw_bind_pay: its views by id, no variables.
 */
public abstract class DialogWithdrawBindPayBinding extends ViewDataBinding {
  /**
   * Each view field is set once, in the constructor, from the view with the matching id, and never
   * changes afterwards.
   */
  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.TextView btnConfirm;

  /**
   * _localFieldCount is the number of observed fields; the Impl passes 0.
   */
  protected DialogWithdrawBindPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivIcon,
      android.widget.TextView tvTitle,
      android.widget.TextView tvContent,
      android.widget.TextView btnCancel,
      android.widget.TextView btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller must add
   * getRoot() to a parent itself.
   */
  @NonNull
  public static DialogWithdrawBindPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogWithdrawBindPayBinding>inflateInternal(inflater, R.layout.dialog_withdraw_bind_pay, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Throws IllegalArgumentException in the module mapper when the root tag of view is not this
   * layout's tag.
   */
  public static DialogWithdrawBindPayBinding bind(@NonNull View view) {
    return (DialogWithdrawBindPayBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_bind_pay);
  }
}
