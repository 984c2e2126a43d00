/*
 * Binds the activity_invitation_list layout, whose root is a FrameLayout, to two typed fields: a
 * RecyclerView and a SwipeRefreshLayout. Both inflate overloads pass the inflated root to bind.
 * bind looks up the two ids in order and throws with the first missing id's resource name.
 * Otherwise it returns a holder whose getRoot is the passed view.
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

public final class ActivityInvitationListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvInvitationList;

  @NonNull
  public final SwipeRefreshLayout srlInvitationList;

  private ActivityInvitationListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvInvitationList, @NonNull SwipeRefreshLayout srlInvitationList) {
    this.rootView = rootView;
    this.rvInvitationList = rvInvitationList;
    this.srlInvitationList = srlInvitationList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout parameters. addView is called on it when attachToParent is true,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_invitation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitationListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The RecyclerView is checked before the SwipeRefreshLayout. If both are missing, only
      // rv_invitation_list is reported.
      id = R.id.rv_invitation_list;
      RecyclerView rvInvitationList = rootView.findViewById(id);
      if (rvInvitationList == null) {
        break missingId;
      }

      id = R.id.srl_invitation_list;
      SwipeRefreshLayout srlInvitationList = rootView.findViewById(id);
      if (srlInvitationList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so a layout whose root is another type
      // throws ClassCastException here.
      return new ActivityInvitationListBinding((FrameLayout) rootView, rvInvitationList,
          srlInvitationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
