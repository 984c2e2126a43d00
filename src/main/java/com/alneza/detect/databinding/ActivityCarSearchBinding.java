/*
 * Exposes the car-search layout's search field, clear icon and two lists as typed fields. Both
 * inflate overloads end in bind, which requires each of the four children to be present and throws
 * naming the first missing one. The root must be a ConstraintLayout for bind to succeed.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityCarSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchCar;

  @NonNull
  public final ImageView ivClearSearchCar;

  /**
   * The two lists are distinct views with distinct ids, so bind fails if either is missing, even
   * when the other exists.
   */
  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final RecyclerView rvSearchResult;

  private ActivityCarSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchCar, @NonNull ImageView ivClearSearchCar,
      @NonNull RecyclerView rvSearchHistory, @NonNull RecyclerView rvSearchResult) {
    this.rootView = rootView;
    this.etSearchCar = etSearchCar;
    this.ivClearSearchCar = ivClearSearchCar;
    this.rvSearchHistory = rvSearchHistory;
    this.rvSearchResult = rvSearchResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, parent may be null; when it is true, parent must not be.
   */
  @NonNull
  public static ActivityCarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_car_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.et_search_car;
      // This is the first lookup, so a missing et_search_car is reported even when later views are
      // also missing.
      EditText etSearchCar = rootView.findViewById(id);
      if (etSearchCar == null) {
        break missingId;
      }

      id = R.id.iv_clear_search_car;
      ImageView ivClearSearchCar = rootView.findViewById(id);
      if (ivClearSearchCar == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      RecyclerView rvSearchHistory = rootView.findViewById(id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = rootView.findViewById(id);
      if (rvSearchResult == null) {
        break missingId;
      }

      // Only the root cast remains after the lookups; it throws ClassCastException, not the
      // missing-view error, if the root is not a ConstraintLayout.
      return new ActivityCarSearchBinding((ConstraintLayout) rootView, etSearchCar,
          ivClearSearchCar, rvSearchHistory, rvSearchResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the resource name, for example ending in
    // id/rv_search_result when only that list is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
