/*
 * Resolves data-binding objects for this module and hands all other lookups to the seven library
 * mappers returned by collectDependencies. Its own tables are static: viewTagIds and
 * LayoutIdMap.layoutIds hold no entries, and BrIdNameMap names three binding ids.
 */
package com.garrilix.ydyb;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Created empty and never filled here, so every get returns the SparseIntArray default of 0.
   */
  private static final SparseIntArray viewTagIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers added below; the data-binding runtime queries each of
    // them for layouts this module does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.common.withdraw.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new com.garrilix.walk.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int layoutId) {
    // With viewTagIds empty this test is true for every layoutId, so the method returns null
    // before the tag is read.
    if (viewTagIds.get(layoutId) <= 0) {
      return null;
    }
    Object viewTag = view.getTag();
    if (viewTag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View[] views,
      int layoutId) {
    // A null or empty array yields null before views[0] is touched.
    if (views == null || views.length == 0) {
      return null;
    }
    if (viewTagIds.get(layoutId) <= 0) {
      return null;
    }
    Object viewTag = views[0].getTag();
    if (viewTag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for a tag absent from layoutIds.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 or 2.
    String tmpVal = BrIdNameMap.brIdNames.get(localId);
    return tmpVal;
  }

  private static class LayoutIdMap {

    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrIdNameMap {

    /**
     * Holder class: the table is built in its static initializer on the first use of
     * convertBrIdToString.
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(3);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "controller");
      brIdNames.put(2, "seeVideo");
    }
  }
}
