/*
 * Turns a layout resource id plus its inflated root view into the matching binding object, and
 * answers the reverse lookups the data-binding runtime asks for. The layout id is first narrowed
 * to a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked
 * against the expected "layout/<name>_0" string before the binding is built. getLayoutId goes the
 * other way, from tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString names a
 * binding field id through InnerBrLookup. The lookup table, the switch cases and
 * InnerLayoutIdLookup must list the same layouts, or a layout is either not bound or rejected.
 */
package com.alneza.detect;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alneza.detect.databinding.ActivityLoginBindingImpl;
import com.alneza.detect.databinding.ActivityNeedDetectListBindingImpl;
import com.alneza.detect.databinding.ActivityOrderInfoBindingImpl;
import com.alneza.detect.databinding.ItemWorkspaceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's four data-binding layouts to their binding classes, written by hand in the
 * shape the data-binding compiler gives. A layout's root view carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYNEEDDETECTLIST = 2;

  private static final int LAYOUT_ACTIVITYORDERINFO = 3;

  private static final int LAYOUT_ITEMWORKSPACE = 4;

  /**
   * The capacity of 4 matches the four entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alneza.detect.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alneza.detect.R.layout.activity_need_detect_list, LAYOUT_ACTIVITYNEEDDETECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alneza.detect.R.layout.activity_order_info, LAYOUT_ACTIVITYORDERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alneza.detect.R.layout.item_workspace, LAYOUT_ITEMWORKSPACE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, activity_login's resource id gives 1. An id from another module gives 0, skips
    // the block and returns null, which leaves the layout to the other mappers of the merged
    // mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root with no tag was not inflated from a data-binding layout, so this is an error rather
      // than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // The tag must match the layout asked for. For example, activity_login's id with the tag
          // "layout/item_workspace_0" throws instead of binding the wrong class.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEEDDETECTLIST: {
          if ("layout/activity_need_detect_list_0".equals(tag)) {
            return new ActivityNeedDetectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_need_detect_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERINFO: {
          if ("layout/activity_order_info_0".equals(tag)) {
            return new ActivityOrderInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWORKSPACE: {
          if ("layout/item_workspace_0".equals(tag)) {
            return new ItemWorkspaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * This is the variant for layouts with several root views. The switch has no cases, so after the
   * tag check it returns null for every layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, so there is no index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_order_info_0" gives R.layout.activity_order_info. An unknown
    // tag gives null from the map and so 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 to 6 are known; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the library's mapper so the merged mapper consults it as well as this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, the table is built only when the class is first used, not when the mapper
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Id 0 is "_all"; the other names follow in alphabetical order from 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "optionClick");
      sKeys.put(3, "orderDetail");
      sKeys.put(4, "searchOnClick");
      sKeys.put(5, "startClick");
      sKeys.put(6, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_login_0", com.alneza.detect.R.layout.activity_login);
      sKeys.put("layout/activity_need_detect_list_0", com.alneza.detect.R.layout.activity_need_detect_list);
      sKeys.put("layout/activity_order_info_0", com.alneza.detect.R.layout.activity_order_info);
      sKeys.put("layout/item_workspace_0", com.alneza.detect.R.layout.item_workspace);
    }
  }
}
