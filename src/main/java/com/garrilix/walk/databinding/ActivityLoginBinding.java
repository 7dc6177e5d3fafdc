/*
 * Abstract data-binding class for the activity_login layout that holds typed references to some of
 * its views. The concrete subclass maps the inflated views and passes them to the constructor. The
 * static inflate and bind methods let callers get an instance either by inflating the layout or by
 * binding an existing view. Overloads without a component use the library's default component.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeImageView;
import com.garrilix.common.widget.DrawableCenterTextView;
import com.garrilix.walk.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final DrawableCenterTextView dctvAlipayLogin;

  @NonNull
  public final FrameLayout flStatusBar;

  @NonNull
  public final Group gpWechatLogin;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final ShapeConstraintLayout sclWechatLogin;

  @NonNull
  public final AppCompatTextView tvBtnJump;

  @NonNull
  public final AppCompatTextView moneyText;

  /**
   * The subclass passes the views in exactly this parameter order, so reordering parameters would
   * put views in the wrong fields.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableCenterTextView dctvAlipayLogin, FrameLayout flStatusBar,
      Group gpWechatLogin, AppCompatImageView badgeImage, AppCompatImageView bgTop,
      AppCompatImageView ivTitle, ShapeConstraintLayout sclWechatLogin,
      ShapeableImageView sivHeadImg, ShapeImageView sivWechatLogin, AppCompatTextView tvBtnJump,
      AppCompatTextView moneyText, AppCompatTextView tvTip, View vLine, View vLineFive,
      View vLineFour, View vLineThree, View vLineTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dctvAlipayLogin = dctvAlipayLogin;
    this.flStatusBar = flStatusBar;
    this.gpWechatLogin = gpWechatLogin;
    this.badgeImage = badgeImage;
    this.sclWechatLogin = sclWechatLogin;
    this.tvBtnJump = tvBtnJump;
    this.moneyText = moneyText;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component, so the layout id appears in
    // only two methods.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates R.layout.activity_login and returns the binding created for it;
    // attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Binds an existing view, which must come from the activity_login layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id and view, and the cast narrows it to
    // this type.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
