/*
 * Binds the dialog_newer_sign_in layout. It exposes eight views as final fields and declares two
 * bindable variables: an Integer sign-in mode and an ActionListener for clicks. Their setters are
 * implemented by the concrete subclass, which turns the mode into view state. The static inflate
 * and bind factories resolve R.layout.dialog_newer_sign_in through ViewDataBinding, and the forms
 * without a component use DataBindingUtil's default component.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.widget.SmallTrackSwitch;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewerSignInDialog;

public abstract class DialogNewerSignInBinding extends ViewDataBinding {
  @NonNull
  public final TextView videoLabel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final RecyclerView signInList;

  @NonNull
  public final SmallTrackSwitch alertSwitch;

  @NonNull
  public final AppCompatTextView alertWordTv;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Nullable. The implementation unboxes it with safeUnbox, so null counts as 0. Only the value 1
   * shows videoLabel and puts the video icon on the text view at slot 3; any other value hides the
   * label and uses a transparent drawable.
   */
  @Bindable
  protected Integer mSignInMode;

  /**
   * Receives onCloseClick from closeIv and onContainerClick from container. It is read when the
   * click happens, so null just ignores clicks.
   */
  @Bindable
  protected NewerSignInDialog.ActionListener mListener;

  /**
   * Arguments come in the order the subclass casts them from its bindings array. Field names do
   * not always match layout ids: alertSwitch is the view with id sts_switch_alert, signInList is
   * rv_sign_in and titleTv is tv_title. Only eight of the views passed in are stored.
   */
  protected DialogNewerSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView videoLabel, ConstraintLayout container,
      LottieAnimationView clickGetGoldShouZhiTv, FrameLayout adContainer,
      AppCompatImageView ivBg, AppCompatImageView closeIv, RelativeLayout rlTitle,
      RecyclerView signInList, SmallTrackSwitch alertSwitch, AppCompatTextView alertWordTv,
      AppCompatTextView tvSigninAlert, AppCompatTextView tvSubscript,
      AppCompatTextView tvSuperscript, AppCompatTextView tvTip, AppCompatTextView titleTv,
      View vLineThree, View vLineTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoLabel = videoLabel;
    this.container = container;
    this.adContainer = adContainer;
    this.closeIv = closeIv;
    this.signInList = signInList;
    this.alertSwitch = alertSwitch;
    this.alertWordTv = alertWordTv;
    this.titleTv = titleTv;
  }

  /**
   * The implementation sets dirty bit 0x1 and rebinds, which updates the label's visibility and
   * the drawable on the third text view.
   */
  public abstract void setSignInMode(@Nullable Integer signInMode);

  /**
   * The implementation sets dirty bit 0x2 and rebinds; no view reads this value during binding.
   */
  public abstract void setListener(@Nullable NewerSignInDialog.ActionListener listener);

  /**
   * Passes the default component through to the four-argument overload.
   */
  @NonNull
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true, and returns its
    // binding.
    return ViewDataBinding.<DialogNewerSignInBinding>inflateInternal(inflater, R.layout.dialog_newer_sign_in, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNewerSignInBinding>inflateInternal(inflater, R.layout.dialog_newer_sign_in, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static DialogNewerSignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNewerSignInBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogNewerSignInBinding)bind(component, view, R.layout.dialog_newer_sign_in);
  }
}
