/*
 * Wraps the views of the activity_order_search layout in one object whose fields are guaranteed
 * non-null once built. inflate creates the view tree from the layout, optionally adds it to a
 * parent, and always ends in bind. bind resolves twelve required child views by ID, one after
 * another; the first one that is absent aborts the whole bind with an exception naming it, so a
 * partly filled instance is never returned. The instance keeps no state beyond these final
 * references, and getRoot returns the LinearLayout they were found under.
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

public final class ActivityOrderSearchBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, kept as a LinearLayout so getRoot can return the narrower
   * type.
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
  public final ImageView ivClearSearchRecord;

  @NonNull
  public final ImageView ivScanOrderSearch;

  @NonNull
  public final ImageFilterView ivSearchHeaderHome;

  @NonNull
  public final LinearLayout llResultSearchOrder;

  @NonNull
  public final LinearLayout llSearchRecord;

  @NonNull
  public final RecyclerView rvOrderSearch;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvSearchResultCount;

  /**
   * Only bind calls this, after every view has been found, which is why all parameters can be
   * marked non-null.
   */
  private ActivityOrderSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSearch, @NonNull EditText etSearchContentOrderSearch,
      @NonNull ImageView ivClearSearchContent, @NonNull ImageView ivClearSearchRecord,
      @NonNull ImageView ivScanOrderSearch, @NonNull ImageFilterView ivSearchHeaderHome,
      @NonNull LinearLayout llResultSearchOrder, @NonNull LinearLayout llSearchRecord,
      @NonNull RecyclerView rvOrderSearch, @NonNull RecyclerView rvSearchHistory,
      @NonNull TextView tvCancelSearch, @NonNull TextView tvSearchResultCount) {
    this.rootView = rootView;
    this.clSearch = clSearch;
    this.etSearchContentOrderSearch = etSearchContentOrderSearch;
    this.ivClearSearchContent = ivClearSearchContent;
    this.ivClearSearchRecord = ivClearSearchRecord;
    this.ivScanOrderSearch = ivScanOrderSearch;
    this.ivSearchHeaderHome = ivSearchHeaderHome;
    this.llResultSearchOrder = llResultSearchOrder;
    this.llSearchRecord = llSearchRecord;
    this.rvOrderSearch = rvOrderSearch;
    this.rvSearchHistory = rvSearchHistory;
    this.tvCancelSearch = tvCancelSearch;
    this.tvSearchResultCount = tvSearchResultCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller decides later where the returned
   * root goes.
   */
  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: with true, LayoutInflater would return the parent instead
    // of the inflated root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_order_search, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderSearchBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error path after the block knows which view was
    // missing.
    int id;
    // Leaving this block with break is the only way to reach the throw below; finishing every
    // lookup returns from inside it instead.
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

      // For example, if cl_search, et_search_content_order_search and iv_clear_search_content are
      // all found but iv_clear_search_record is not, id holds R.id.iv_clear_search_record when the
      // break happens and the later lookups never run.
      id = R.id.iv_clear_search_record;
      ImageView ivClearSearchRecord = rootView.findViewById(R.id.iv_clear_search_record);
      if (ivClearSearchRecord == null) {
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

      id = R.id.ll_result_search_order;
      LinearLayout llResultSearchOrder = rootView.findViewById(R.id.ll_result_search_order);
      if (llResultSearchOrder == null) {
        break missingId;
      }

      id = R.id.ll_search_record;
      LinearLayout llSearchRecord = rootView.findViewById(R.id.ll_search_record);
      if (llSearchRecord == null) {
        break missingId;
      }

      id = R.id.rv_order_search;
      RecyclerView rvOrderSearch = rootView.findViewById(R.id.rv_order_search);
      if (rvOrderSearch == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      RecyclerView rvSearchHistory = rootView.findViewById(R.id.rv_search_history);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = rootView.findViewById(R.id.tv_cancel_search);
      if (tvCancelSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_result_count;
      TextView tvSearchResultCount = rootView.findViewById(R.id.tv_search_result_count);
      if (tvSearchResultCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed to bind is not a LinearLayout, even when
      // every child was found.
      return new ActivityOrderSearchBinding((LinearLayout) rootView, clSearch,
          etSearchContentOrderSearch, ivClearSearchContent, ivClearSearchRecord, ivScanOrderSearch,
          ivSearchHeaderHome, llResultSearchOrder, llSearchRecord, rvOrderSearch, rvSearchHistory,
          tvCancelSearch, tvSearchResultCount);
    }
    // The local String shares its name with the block label, which Java allows because labels and
    // variables live in separate namespaces; getResourceName yields something like
    // com.alneza.detect:id/ll_search_record.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers that catch exceptions from bind must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
