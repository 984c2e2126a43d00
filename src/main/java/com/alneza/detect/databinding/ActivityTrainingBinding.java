/*
 * Connects the activity_training layout to code through typed fields: a FrameLayout root, a
 * RecyclerView and a SwipeRefreshLayout. inflate builds the tree and calls bind. bind looks up
 * both children by id, rv_training first, and returns a binding only when both are present.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityTrainingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvTraining;

  @NonNull
  public final SwipeRefreshLayout srlTraining;

  private ActivityTrainingBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvTraining,
      @NonNull SwipeRefreshLayout srlTraining) {
    this.rootView = rootView;
    this.rvTraining = rvTraining;
    this.srlTraining = srlTraining;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout params come from the parent without adding the view;
    // attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With both views missing, the exception names rv_training, since it is checked before
    // srl_training.
    missingId: {
      id = R.id.rv_training;
      RecyclerView rvTraining = (RecyclerView) rootView.findViewById(id);
      if (rvTraining == null) {
        break missingId;
      }

      id = R.id.srl_training;
      SwipeRefreshLayout srlTraining = (SwipeRefreshLayout) rootView.findViewById(id);
      if (srlTraining == null) {
        break missingId;
      }

      // Both views are found by searching the whole tree under rootView, so their nesting does not
      // matter here; the root itself must be a FrameLayout for the cast.
      return new ActivityTrainingBinding((FrameLayout) rootView, rvTraining, srlTraining);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
