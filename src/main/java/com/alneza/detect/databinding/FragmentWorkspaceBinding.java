/*
 * Binds the workspace fragment layout, whose root is a LinearLayout, to typed references for its
 * eight child views: two ImageFilterViews, four ImageViews, a RecyclerView and a
 * SwipeRefreshLayout. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up each child by ID in a fixed order and passes them all to the private constructor. A
 * binding is built only when every child is found; otherwise bind throws, naming the first missing
 * ID.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class FragmentWorkspaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCustomerServiceWorkspace;

  @NonNull
  public final ImageFilterView ivNotReadMsgWorkspace;

  @NonNull
  public final ImageView ivNotificationWorkspace;

  @NonNull
  public final ImageView ivScanWorkspace;

  @NonNull
  public final ImageView ivSearchLogoWorkspace;

  @NonNull
  public final ImageFilterView ivSearchWorkspace;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout srlWorkspace;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentWorkspaceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCustomerServiceWorkspace,
      @NonNull ImageFilterView ivNotReadMsgWorkspace, @NonNull ImageView ivNotificationWorkspace,
      @NonNull ImageView ivScanWorkspace, @NonNull ImageView ivSearchLogoWorkspace,
      @NonNull ImageFilterView ivSearchWorkspace, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout srlWorkspace) {
    this.rootView = rootView;
    this.ivCustomerServiceWorkspace = ivCustomerServiceWorkspace;
    this.ivNotReadMsgWorkspace = ivNotReadMsgWorkspace;
    this.ivNotificationWorkspace = ivNotificationWorkspace;
    this.ivScanWorkspace = ivScanWorkspace;
    this.ivSearchLogoWorkspace = ivSearchLogoWorkspace;
    this.ivSearchWorkspace = ivSearchWorkspace;
    this.recycler = recycler;
    this.srlWorkspace = srlWorkspace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout params. Attaching is
    // done by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkspaceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID that failed. For example, if the notification icon is absent, id is
    // R.id.iv_notification_workspace and the later lookups are skipped.
    missingId: {
      id = R.id.iv_customer_service_workspace;
      ImageView ivCustomerServiceWorkspace = rootView.findViewById(id);
      if (ivCustomerServiceWorkspace == null) {
        break missingId;
      }

      id = R.id.iv_not_read_msg_workspace;
      ImageFilterView ivNotReadMsgWorkspace = rootView.findViewById(id);
      if (ivNotReadMsgWorkspace == null) {
        break missingId;
      }

      id = R.id.iv_notification_workspace;
      ImageView ivNotificationWorkspace = rootView.findViewById(id);
      if (ivNotificationWorkspace == null) {
        break missingId;
      }

      id = R.id.iv_scan_workspace;
      ImageView ivScanWorkspace = rootView.findViewById(id);
      if (ivScanWorkspace == null) {
        break missingId;
      }

      id = R.id.iv_search_logo_workspace;
      ImageView ivSearchLogoWorkspace = rootView.findViewById(id);
      if (ivSearchLogoWorkspace == null) {
        break missingId;
      }

      id = R.id.iv_search_workspace;
      ImageFilterView ivSearchWorkspace = rootView.findViewById(id);
      if (ivSearchWorkspace == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.srl_workspace;
      SwipeRefreshLayout srlWorkspace = rootView.findViewById(id);
      if (srlWorkspace == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the passed root to be a
      // LinearLayout; otherwise it throws ClassCastException.
      return new FragmentWorkspaceBinding((LinearLayout) rootView, ivCustomerServiceWorkspace,
          ivNotReadMsgWorkspace, ivNotificationWorkspace, ivScanWorkspace, ivSearchLogoWorkspace,
          ivSearchWorkspace, recycler, srlWorkspace);
    }
    // Turns the numeric ID into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
