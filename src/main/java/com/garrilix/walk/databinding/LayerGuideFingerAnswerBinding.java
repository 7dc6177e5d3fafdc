package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layer_guide_finger_answer, the guide finger included in the gold result dialog: the finger's
 * container and the cash-red tip beside it.
 */
public abstract class LayerGuideFingerAnswerBinding extends ViewDataBinding {
  @NonNull
  public final View guideFingerContainer;

  @NonNull
  public final TextView cashRedTipsTv;

  protected LayerGuideFingerAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View guideFingerContainer, TextView cashRedTipsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideFingerContainer = guideFingerContainer;
    this.cashRedTipsTv = cashRedTipsTv;
  }
}
