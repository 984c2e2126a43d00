/*
 * Gives typed access to the views of the activity_detect_search layout, whose root is a
 * LinearLayout. inflate creates the layout and forwards its root to bind, and bind can be used
 * alone on a tree built elsewhere. Construction happens only after all eight children are found,
 * so the public fields never hold null.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityDetectSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; it holds the exact view passed to bind.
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
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCancelSearch;

  /**
   * Reached only from bind, after each argument has passed its null check.
   */
  private ActivityDetectSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSearch, @NonNull EditText etSearchContentOrderSearch,
      @NonNull ImageView ivClearSearchContent, @NonNull ImageView ivScanOrderSearch,
      @NonNull ImageFilterView ivSearchHeaderHome, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvCancelSearch) {
    this.rootView = rootView;
    this.clSearch = clSearch;
    this.etSearchContentOrderSearch = etSearchContentOrderSearch;
    this.ivClearSearchContent = ivClearSearchContent;
    this.ivScanOrderSearch = ivScanOrderSearch;
    this.ivSearchHeaderHome = ivSearchHeaderHome;
    this.rvList = rvList;
    this.swipeRefresh = swipeRefresh;
    this.tvCancelSearch = tvCancelSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach; the caller adds getRoot() to the screen.
   */
  @NonNull
  public static ActivityDetectSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetectSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater returns the layout root itself, not parent;
    // parent only lends its LayoutParams type.
    View root = inflater.inflate(R.layout.activity_detect_search, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it
    // directly; the add happens before bind, so a failed bind leaves the view in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with ClassCastException at the end if rootView is not a LinearLayout, even when all ids
   * were found.
   */
  @NonNull
  public static ActivityDetectSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id and report it below.
    int id;
    missingId: {
      // The order matters only for the message: with both cl_search and tv_cancel_search absent,
      // the exception names cl_search, because it is checked first.
      id = R.id.cl_search;
      ConstraintLayout clSearch = rootView.findViewById(id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.et_search_content_order_search;
      EditText etSearchContentOrderSearch = rootView.findViewById(id);
      if (etSearchContentOrderSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_search_content;
      ImageView ivClearSearchContent = rootView.findViewById(id);
      if (ivClearSearchContent == null) {
        break missingId;
      }

      id = R.id.iv_scan_order_search;
      ImageView ivScanOrderSearch = rootView.findViewById(id);
      if (ivScanOrderSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_header_home;
      ImageFilterView ivSearchHeaderHome = rootView.findViewById(id);
      if (ivSearchHeaderHome == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = rootView.findViewById(id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      return new ActivityDetectSearchBinding((LinearLayout) rootView, clSearch,
          etSearchContentOrderSearch, ivClearSearchContent, ivScanOrderSearch, ivSearchHeaderHome,
          rvList, swipeRefresh, tvCancelSearch);
    }
    // getResourceName yields the full package:type/entry name for the id that stopped the search,
    // and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
