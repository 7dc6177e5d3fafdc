/*
 * Fixes the views and the handler field that DialogTargetWithdrawBindingImpl fills. Its
 * constructor passes the views in, and its setter stores the handler and schedules the rebind that
 * wires the clicks.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;

/**
 * Binding for dialog_target_withdraw: the amount, the withdraw button and the click handler.
 */
public abstract class DialogTargetWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView btnWithdraw;

  /**
   * The implementation reads this at click time; null means taps do nothing.
   */
  @Bindable
  protected TargetWithdrawDialog.ClickHandler mClickHandler;

  protected DialogTargetWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMoney, TextView btnWithdraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMoney = tvMoney;
    this.btnWithdraw = btnWithdraw;
  }

  @Nullable
  public TargetWithdrawDialog.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setClickHandler(@Nullable TargetWithdrawDialog.ClickHandler clickHandler);

  /**
   * Binds an already inflated dialog_target_withdraw root with the default component; the module's
   * mapper throws if the root's tag is not this layout's.
   */
  public static DialogTargetWithdrawBinding bind(@NonNull View view) {
    return (DialogTargetWithdrawBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_target_withdraw);
  }
}
