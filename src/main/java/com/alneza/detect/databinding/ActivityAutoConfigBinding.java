/*
 * Typed view holder for the activity_auto_config layout, with a ConstraintLayout root and seven
 * required child views stored in final fields. inflate builds the view tree and delegates to bind;
 * callers can also call bind directly on a tree that is already inflated. bind looks up each child
 * by id and returns the binding, or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityAutoConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final FrameLayout flBottomAutoConfig;

  @NonNull
  public final ImageFilterView ivReject;

  @NonNull
  public final ConstraintLayout layoutReject;

  @NonNull
  public final RecyclerView rvAlternatives;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final TextView tvReject;

  private ActivityAutoConfigBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull FrameLayout flBottomAutoConfig, @NonNull ImageFilterView ivReject,
      @NonNull ConstraintLayout layoutReject, @NonNull RecyclerView rvAlternatives,
      @NonNull RecyclerView rvCategory, @NonNull TextView tvReject) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.flBottomAutoConfig = flBottomAutoConfig;
    this.ivReject = ivReject;
    this.layoutReject = layoutReject;
    this.rvAlternatives = rvAlternatives;
    this.rvCategory = rvCategory;
    this.tvReject = tvReject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets layout params only from its own layout attributes and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params suited to that
    // parent. The view is added below only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_auto_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so after a break it still holds the id of the first missing
    // view, checked in field order. For example, if rv_category is absent, the five earlier
    // lookups pass and only rv_category is reported.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.fl_bottom_auto_config;
      FrameLayout flBottomAutoConfig = rootView.findViewById(id);
      if (flBottomAutoConfig == null) {
        break missingId;
      }

      id = R.id.iv_reject;
      ImageFilterView ivReject = rootView.findViewById(id);
      if (ivReject == null) {
        break missingId;
      }

      id = R.id.layout_reject;
      ConstraintLayout layoutReject = rootView.findViewById(id);
      if (layoutReject == null) {
        break missingId;
      }

      id = R.id.rv_alternatives;
      RecyclerView rvAlternatives = rootView.findViewById(id);
      if (rvAlternatives == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = rootView.findViewById(id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = rootView.findViewById(id);
      if (tvReject == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root class
      // throws ClassCastException here, after all seven lookups succeed.
      return new ActivityAutoConfigBinding((ConstraintLayout) rootView, btnNext, flBottomAutoConfig,
          ivReject, layoutReject, rvAlternatives, rvCategory, tvReject);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, such
    // as the entry tv_reject under type id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
