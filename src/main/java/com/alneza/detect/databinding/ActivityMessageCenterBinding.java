/*
 * Holds the message center screen's tab strip and view pager, which sit under a LinearLayout root.
 * bind resolves the tab layout first and then the pager, and throws a NullPointerException with
 * the resource name of the first one that is absent, so both fields are non-null on any returned
 * instance. inflate loads the layout and defers to bind.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alneza.detect.R;

public final class ActivityMessageCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlMessageCenter;

  @NonNull
  public final ViewPager vpMessageCenter;

  private ActivityMessageCenterBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tlMessageCenter, @NonNull ViewPager vpMessageCenter) {
    this.rootView = rootView;
    this.tlMessageCenter = tlMessageCenter;
    this.vpMessageCenter = vpMessageCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only shapes layout params. Attaching
    // happens below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tl_message_center;
      TabLayout tlMessageCenter = rootView.findViewById(id);
      if (tlMessageCenter == null) {
        break missingId;
      }

      id = R.id.vp_message_center;
      ViewPager vpMessageCenter = rootView.findViewById(id);
      if (vpMessageCenter == null) {
        break missingId;
      }

      return new ActivityMessageCenterBinding((LinearLayout) rootView, tlMessageCenter,
          vpMessageCenter);
    }
    // id still holds whichever of tl_message_center or vp_message_center was being looked up when
    // the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
