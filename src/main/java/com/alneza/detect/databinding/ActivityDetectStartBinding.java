/*
 * Binds the three child views of the activity_detect_start layout under a ConstraintLayout root.
 * inflate builds the layout and calls bind, which checks btn_cancel, btn_sure and iv_joint_photo
 * in that order and builds the object only if all three exist.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityDetectStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final ImageView ivJointPhoto;

  /**
   * Private; every value arrives from bind already checked for null.
   */
  private ActivityDetectStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSure, @NonNull ImageView ivJointPhoto) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.ivJointPhoto = ivJointPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays unattached until the caller adds it.
   */
  @NonNull
  public static ActivityDetectStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetectStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detect_start, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException; the add
    // also comes before bind, so a bind failure leaves root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityDetectStartBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id and report it below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      TextView btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.iv_joint_photo;
      ImageView ivJointPhoto = rootView.findViewById(id);
      if (ivJointPhoto == null) {
        break missingId;
      }

      return new ActivityDetectStartBinding((ConstraintLayout) rootView, btnCancel, btnSure,
          ivJointPhoto);
    }
    // id still holds the value from the lookup that failed, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
