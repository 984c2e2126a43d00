/*
 * Binds the maintenance record details screen: inflate loads the layout and hands its root to
 * bind, which looks up eight required child views by id and keeps them in final fields. A missing
 * view stops bind with a NullPointerException naming that view's resource, so any instance that
 * bind returns holds non-null references. The root must be a LinearLayout, because bind casts it
 * before calling the private constructor, which is the only place the fields are set.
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

public final class ActivityMaintenanceRecordDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; every child field below was found by
   * searching from this view.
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
  public final RecyclerView rvMaintenanceRecordDetails;

  @NonNull
  public final SwipeRefreshLayout srlMaintenanceRecordDetails;

  @NonNull
  public final TextView tvCancelSearch;

  private ActivityMaintenanceRecordDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSearch, @NonNull EditText etSearchContentOrderSearch,
      @NonNull ImageView ivClearSearchContent, @NonNull ImageView ivScanOrderSearch,
      @NonNull ImageFilterView ivSearchHeaderHome,
      @NonNull RecyclerView rvMaintenanceRecordDetails,
      @NonNull SwipeRefreshLayout srlMaintenanceRecordDetails,
      @NonNull TextView tvCancelSearch) {
    this.rootView = rootView;
    this.clSearch = clSearch;
    this.etSearchContentOrderSearch = etSearchContentOrderSearch;
    this.ivClearSearchContent = ivClearSearchContent;
    this.ivScanOrderSearch = ivScanOrderSearch;
    this.ivSearchHeaderHome = ivSearchHeaderHome;
    this.rvMaintenanceRecordDetails = rvMaintenanceRecordDetails;
    this.srlMaintenanceRecordDetails = srlMaintenanceRecordDetails;
    this.tvCancelSearch = tvCancelSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceRecordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintenanceRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // that suit parent without adding the view yet. A true attachToParent then adds the view by
    // hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_maintenance_record_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintenanceRecordDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the labeled block is left, it still
    // holds the id of the first missing view. For example, if the search field is absent, the
    // exception names the et_search_content_order_search resource.
    int id;
    missingId: {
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

      id = R.id.rv_maintenance_record_details;
      RecyclerView rvMaintenanceRecordDetails = rootView.findViewById(id);
      if (rvMaintenanceRecordDetails == null) {
        break missingId;
      }

      id = R.id.srl_maintenance_record_details;
      SwipeRefreshLayout srlMaintenanceRecordDetails = rootView.findViewById(id);
      if (srlMaintenanceRecordDetails == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = rootView.findViewById(id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      // This line runs only when all eight lookups succeeded, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityMaintenanceRecordDetailsBinding((LinearLayout) rootView, clSearch,
          etSearchContentOrderSearch, ivClearSearchContent, ivScanOrderSearch, ivSearchHeaderHome,
          rvMaintenanceRecordDetails, srlMaintenanceRecordDetails, tvCancelSearch);
    }
    // getResourceName turns the numeric id into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
