/*
 * Binds the order assignment screen: a back button, a tab layout, and a swipe-refresh layout with
 * its list, all under a LinearLayoutCompat root. inflate loads the layout and hands it to bind,
 * which resolves the four views in a fixed order and stops at the first missing one with a
 * NullPointerException naming it. Unlike the abnormal-order binding, srl is looked up by id rather
 * than taken from the root.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.alneza.detect.R;

public final class ActivityOrderAssignBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final TabLayout tlAssign;

  private ActivityOrderAssignBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivBack, @NonNull RecyclerView rv, @NonNull SwipeRefreshLayout srl,
      @NonNull TabLayout tlAssign) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rv = rv;
    this.srl = srl;
    this.tlAssign = tlAssign;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderAssignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderAssignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false; when attachToParent is true the view is added below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_order_assign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderAssignBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is iv_back, rv, srl, then tl_assign. If both rv and tl_assign are absent, only
    // rv is reported, because the block exits at the first failure.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayout srl = rootView.findViewById(id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tl_assign;
      TabLayout tlAssign = rootView.findViewById(id);
      if (tlAssign == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayoutCompat.
      return new ActivityOrderAssignBinding((LinearLayoutCompat) rootView, ivBack, rv, srl,
          tlAssign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
