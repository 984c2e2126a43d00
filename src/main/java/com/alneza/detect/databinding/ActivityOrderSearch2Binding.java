/*
 * Gives typed, non-null access to the views of the activity_order_search_2 layout, so callers do
 * not repeat findViewById lookups. Both inflate overloads build the tree from that layout and pass
 * its root to bind. bind looks up twelve child views by ID in a fixed order and either returns a
 * fully filled instance or throws, naming the first ID it could not find. Every field is final and
 * set once in the private constructor, and getRoot hands back the root the lookups ran against.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityOrderSearch2Binding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; each public field below is a view found by ID
   * under this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final EditText etSearchContentOrderSearch;

  @NonNull
  public final ImageView ivClearSearchContent;

  @NonNull
  public final ImageView ivScanOrderSearch;

  @NonNull
  public final ImageFilterView ivSearchHeaderHome;

  @NonNull
  public final TextView rbMoreCondition;

  @NonNull
  public final TextView rbOrderStatus;

  @NonNull
  public final TextView rbOrderType;

  @NonNull
  public final LinearLayout rgOrderSearch2;

  @NonNull
  public final RecyclerView rvOrderSearch;

  @NonNull
  public final RecyclerView rvSelectFilterCondition;

  @NonNull
  public final TextView tvCancelSearch;

  /**
   * Private so that bind is the only way to create an instance, and bind checks every argument for
   * null before calling this.
   */
  private ActivityOrderSearch2Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSearch, @NonNull EditText etSearchContentOrderSearch,
      @NonNull ImageView ivClearSearchContent, @NonNull ImageView ivScanOrderSearch,
      @NonNull ImageFilterView ivSearchHeaderHome, @NonNull TextView rbMoreCondition,
      @NonNull TextView rbOrderStatus, @NonNull TextView rbOrderType,
      @NonNull LinearLayout rgOrderSearch2, @NonNull RecyclerView rvOrderSearch,
      @NonNull RecyclerView rvSelectFilterCondition, @NonNull TextView tvCancelSearch) {
    this.rootView = rootView;
    this.clSearch = clSearch;
    this.etSearchContentOrderSearch = etSearchContentOrderSearch;
    this.ivClearSearchContent = ivClearSearchContent;
    this.ivScanOrderSearch = ivScanOrderSearch;
    this.ivSearchHeaderHome = ivSearchHeaderHome;
    this.rbMoreCondition = rbMoreCondition;
    this.rbOrderStatus = rbOrderStatus;
    this.rbOrderType = rbOrderType;
    this.rgOrderSearch2 = rgOrderSearch2;
    this.rvOrderSearch = rvOrderSearch;
    this.rvSelectFilterCondition = rvSelectFilterCondition;
    this.tvCancelSearch = tvCancelSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the root stays detached, and without a parent its layout_
   * attributes are not turned into layout params.
   */
  @NonNull
  public static ActivityOrderSearch2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderSearch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root;
    // attachToRoot stays false so the call returns the inflated root itself rather than the
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_order_search_2, parent, false);
    // Attaching happens here instead, so a true attachToParent needs a non-null parent or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderSearch2Binding bind(@NonNull View rootView) {
    // Set just before each lookup, so that when the block below is left early it still holds the
    // ID whose view was absent.
    int id;
    // A break out of this labelled block skips the return and falls through to the error path;
    // lookups stop at the first null, so only the first missing ID is reported.
    missingId: {
      id = R.id.cl_search;
      ConstraintLayout clSearch = rootView.findViewById(R.id.cl_search);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.et_search_content_order_search;
      EditText etSearchContentOrderSearch = rootView.findViewById(R.id.et_search_content_order_search);
      if (etSearchContentOrderSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_search_content;
      ImageView ivClearSearchContent = rootView.findViewById(R.id.iv_clear_search_content);
      if (ivClearSearchContent == null) {
        break missingId;
      }

      id = R.id.iv_scan_order_search;
      ImageView ivScanOrderSearch = rootView.findViewById(R.id.iv_scan_order_search);
      if (ivScanOrderSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_header_home;
      ImageFilterView ivSearchHeaderHome = rootView.findViewById(R.id.iv_search_header_home);
      if (ivSearchHeaderHome == null) {
        break missingId;
      }

      id = R.id.rb_more_condition;
      TextView rbMoreCondition = rootView.findViewById(R.id.rb_more_condition);
      if (rbMoreCondition == null) {
        break missingId;
      }

      id = R.id.rb_order_status;
      TextView rbOrderStatus = rootView.findViewById(R.id.rb_order_status);
      if (rbOrderStatus == null) {
        break missingId;
      }

      id = R.id.rb_order_type;
      TextView rbOrderType = rootView.findViewById(R.id.rb_order_type);
      if (rbOrderType == null) {
        break missingId;
      }

      id = R.id.rg_order_search_2;
      LinearLayout rgOrderSearch2 = rootView.findViewById(R.id.rg_order_search_2);
      if (rgOrderSearch2 == null) {
        break missingId;
      }

      id = R.id.rv_order_search;
      RecyclerView rvOrderSearch = rootView.findViewById(R.id.rv_order_search);
      if (rvOrderSearch == null) {
        break missingId;
      }

      id = R.id.rv_select_filter_condition;
      RecyclerView rvSelectFilterCondition = rootView.findViewById(R.id.rv_select_filter_condition);
      if (rvSelectFilterCondition == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = rootView.findViewById(R.id.tv_cancel_search);
      if (tvCancelSearch == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityOrderSearch2Binding((LinearLayout) rootView, clSearch,
          etSearchContentOrderSearch, ivClearSearchContent, ivScanOrderSearch, ivSearchHeaderHome,
          rbMoreCondition, rbOrderStatus, rbOrderType, rgOrderSearch2, rvOrderSearch,
          rvSelectFilterCondition, tvCancelSearch);
    }
    // Converts the numeric ID to its full resource name of the form package:type/entry; if
    // rv_order_search were the first missing view, this would be
    // com.alneza.detect:id/rv_order_search.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
