/*
 * Binds the activity_feedback_list layout: a FrameLayout root holding rv_feedback_list and
 * srl_feedback_list. inflate builds the layout and calls bind, which looks up both views and
 * builds the object only when each exists.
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

public final class ActivityFeedbackListBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvFeedbackList;

  @NonNull
  public final SwipeRefreshLayout srlFeedbackList;

  /**
   * Called only from bind, once both views are non-null.
   */
  private ActivityFeedbackListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvFeedbackList, @NonNull SwipeRefreshLayout srlFeedbackList) {
    this.rootView = rootView;
    this.rvFeedbackList = rvFeedbackList;
    this.srlFeedbackList = srlFeedbackList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the FrameLayout root rather than parent;
    // attachment, if asked for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackListBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id and report it below.
    int id;
    missingId: {
      // rv_feedback_list is checked first, so if both ids are absent the exception names it and
      // never srl_feedback_list.
      id = R.id.rv_feedback_list;
      RecyclerView rvFeedbackList = rootView.findViewById(id);
      if (rvFeedbackList == null) {
        break missingId;
      }

      id = R.id.srl_feedback_list;
      SwipeRefreshLayout srlFeedbackList = rootView.findViewById(id);
      if (srlFeedbackList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new ActivityFeedbackListBinding((FrameLayout) rootView, rvFeedbackList,
          srlFeedbackList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
