/*
 * Resolves the walk module's eight bound layouts for data binding. A resource layout id is first
 * turned into a local number from 1 to 8, and the root view's tag then picks and checks the
 * binding class. getLayoutId runs the other way, from tag to resource id, and convertBrIdToString
 * names the variable ids of BR. Layouts from other modules are left to the mappers that
 * collectDependencies returns.
 */
package com.garrilix.walk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.databinding.ActivityLoginBindingImpl;
import com.garrilix.walk.databinding.DialogCloseCalendarConfirmBindingImpl;
import com.garrilix.walk.databinding.DialogTargetWithdrawBindingImpl;
import com.garrilix.walk.databinding.DialogWithdrawExtraBindingImpl;
import com.garrilix.walk.databinding.DialogRandomGoldResultBindingImpl;
import com.garrilix.walk.databinding.LayerGuideFingerAnswerBindingImpl;
import com.garrilix.walk.databinding.DialogNewerSignInBindingImpl;
import com.garrilix.walk.databinding.DialogHomeRtaWithdrawBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data-binding mapper of the walk module: maps its bound layouts, by the tag on their root,
 * to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a layout id it does not
   * hold, and both getDataBinder methods treat 0 as not this module's layout.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_DIALOGCLOSECALENDARCONFIRM = 2;

  private static final int LAYOUT_DIALOGTARGETWITHDRAW = 3;

  private static final int LAYOUT_DIALOGWITHDRAWEXTRA = 4;

  private static final int LAYOUT_DIALOGRANDOMGOLDRESULT = 5;

  private static final int LAYOUT_LAYERGUIDEFINGERANSWER = 6;

  private static final int LAYOUT_DIALOGNEWERSIGNIN = 7;

  private static final int LAYOUT_DIALOGHOMERTAWITHDRAW = 8;

  /**
   * Resource layout id to local number; the array grows past its starting size as the static block
   * adds all eight entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garrilix.walk.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garrilix.walk.R.layout.dialog_close_calendar_confirm, LAYOUT_DIALOGCLOSECALENDARCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garrilix.walk.R.layout.dialog_target_withdraw, LAYOUT_DIALOGTARGETWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garrilix.walk.R.layout.dialog_withdraw_extra, LAYOUT_DIALOGWITHDRAWEXTRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garrilix.walk.R.layout.dialog_random_gold_result, LAYOUT_DIALOGRANDOMGOLDRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garrilix.walk.R.layout.layer_guide_finger_answer, LAYOUT_LAYERGUIDEFINGERANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garrilix.walk.R.layout.dialog_newer_sign_in, LAYOUT_DIALOGNEWERSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garrilix.walk.R.layout.dialog_home_rta_withdraw, LAYOUT_DIALOGHOMERTAWITHDRAW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.dialog_target_withdraw gives 3, so only the LAYOUT_DIALOGTARGETWITHDRAW
    // case runs; a layout id from another module gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root of a known layout without a tag is an error, not a miss: it throws rather than
      // returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case works the same way. The tag must equal that layout's own tag ending in _0
      // exactly to build its Impl class, and any other tag throws IllegalArgumentException naming
      // the layout and the tag received.
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGCLOSECALENDARCONFIRM: {
          if ("layout/dialog_close_calendar_confirm_0".equals(tag)) {
            return new DialogCloseCalendarConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_close_calendar_confirm is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGTARGETWITHDRAW: {
          if ("layout/dialog_target_withdraw_0".equals(tag)) {
            return new DialogTargetWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_target_withdraw is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGWITHDRAWEXTRA: {
          if ("layout/dialog_withdraw_extra_0".equals(tag)) {
            return new DialogWithdrawExtraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_withdraw_extra is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGRANDOMGOLDRESULT: {
          if ("layout/dialog_random_gold_result_0".equals(tag)) {
            return new DialogRandomGoldResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_random_gold_result is invalid. Received: " + tag);
        }
        case LAYOUT_LAYERGUIDEFINGERANSWER: {
          if ("layout/layer_guide_finger_answer_0".equals(tag)) {
            return new LayerGuideFingerAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layer_guide_finger_answer is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGNEWERSIGNIN: {
          if ("layout/dialog_newer_sign_in_0".equals(tag)) {
            return new DialogNewerSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_newer_sign_in is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGHOMERTAWITHDRAW: {
          if ("layout/dialog_home_rta_withdraw_0".equals(tag)) {
            return new DialogHomeRtaWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_rta_withdraw is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP; every matched case either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Binding from several root views: null or empty input gives null at once.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only demands a tag on the first view and throws if it is missing. No
    // layout of this module is built here, so a tagged known layout also returns null.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Inverse of the tag check in getDataBinder: "layout/dialog_newer_sign_in_0" gives
    // R.layout.dialog_newer_sign_in, while a null or unknown tag gives 0, the same not-found value
    // the local lookups use.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives the name of a BR id, for example 4 gives "signInMode"; SparseArray.get returns null
    // for any id not listed.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns three mappers, one for the base adapters library and one each for two other modules,
    // so their layouts and binding ids are resolved alongside the eight here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Built on the first use of convertBrIdToString, since a nested class is initialised only when
   * first accessed; it holds the five BR ids 0 to 4.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.clickHandler, "clickHandler");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.listener, "listener");
      sKeys.put(BR.signInMode, "signInMode");
    }
  }

  /**
   * Tag to resource layout id for getLayoutId. Its keys are the same eight tags the switch in
   * getDataBinder accepts, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_login_0", com.garrilix.walk.R.layout.activity_login);
      sKeys.put("layout/dialog_close_calendar_confirm_0", com.garrilix.walk.R.layout.dialog_close_calendar_confirm);
      sKeys.put("layout/dialog_target_withdraw_0", com.garrilix.walk.R.layout.dialog_target_withdraw);
      sKeys.put("layout/dialog_withdraw_extra_0", com.garrilix.walk.R.layout.dialog_withdraw_extra);
      sKeys.put("layout/dialog_random_gold_result_0", com.garrilix.walk.R.layout.dialog_random_gold_result);
      sKeys.put("layout/layer_guide_finger_answer_0", com.garrilix.walk.R.layout.layer_guide_finger_answer);
      sKeys.put("layout/dialog_newer_sign_in_0", com.garrilix.walk.R.layout.dialog_newer_sign_in);
      sKeys.put("layout/dialog_home_rta_withdraw_0", com.garrilix.walk.R.layout.dialog_home_rta_withdraw);
    }
  }
}
