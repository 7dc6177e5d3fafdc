/*
 * Abstract data-binding class for the dialog_close_calendar_confirm layout. It keeps both button
 * views and a bindable click handler that the layout's click bindings call. The concrete subclass
 * implements setHandler and wires the clicks. The static inflate and bind methods create or attach
 * an instance, using the library's default component unless one is given.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.widget.StrokeTextView;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.CloseCalendarConfirmDialog;

public abstract class DialogCloseCalendarConfirmBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView leftButton;

  @NonNull
  public final AppCompatImageView rightButton;

  /**
   * Stored here but written only by the subclass's setHandler; getHandler returns it unchanged.
   */
  @Bindable
  protected CloseCalendarConfirmDialog.ClickHandler mHandler;

  /**
   * rightButton comes before leftButton in the parameters, and the subclass passes slot 3 then
   * slot 2 in this order, so swapping them would swap the two fields.
   */
  protected DialogCloseCalendarConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView rightButton, AppCompatImageView leftButton,
      AppCompatTextView tvContent, StrokeTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Nullable
  public CloseCalendarConfirmDialog.ClickHandler getHandler() {
    return mHandler;
  }

  /**
   * Implemented in the subclass, which also marks the binding dirty and notifies listeners of the
   * handler property.
   */
  public abstract void setHandler(
      @Nullable CloseCalendarConfirmDialog.ClickHandler handler);

  @NonNull
  public static DialogCloseCalendarConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCloseCalendarConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCloseCalendarConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_close_calendar_confirm and returns the binding the library created
    // for it.
    return ViewDataBinding.<DialogCloseCalendarConfirmBinding>inflateInternal(inflater, R.layout.dialog_close_calendar_confirm, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCloseCalendarConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root view itself.
    return ViewDataBinding.<DialogCloseCalendarConfirmBinding>inflateInternal(inflater, R.layout.dialog_close_calendar_confirm, null, false, component);
  }

  public static DialogCloseCalendarConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCloseCalendarConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout; the base lookup is keyed by its id, and the cast
    // narrows the result.
    return (DialogCloseCalendarConfirmBinding)bind(component, view, R.layout.dialog_close_calendar_confirm);
  }
}
