/*
 * Typed view holder for activity_base_photo, whose root is a LinearLayout, exposing five required
 * child views as final fields. Both inflate overloads end in bind, which resolves each child by id
 * in a fixed order. bind either returns the binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityBasePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageFilterView ivReject;

  @NonNull
  public final ConstraintLayout layoutReject;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvReject;

  private ActivityBasePhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull ImageFilterView ivReject, @NonNull ConstraintLayout layoutReject,
      @NonNull RecyclerView rvPhoto, @NonNull TextView tvReject) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivReject = ivReject;
    this.layoutReject = layoutReject;
    this.rvPhoto = rvPhoto;
    this.tvReject = tvReject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view joins parent just when attachToParent is
    // true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_base_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasePhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so a break leaves it on the failing view. If rv_photo is
    // missing, the checks for btn_next, iv_reject and layout_reject pass and the exception names
    // rv_photo.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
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

      id = R.id.rv_photo;
      RecyclerView rvPhoto = rootView.findViewById(id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = rootView.findViewById(id);
      if (tvReject == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the inflated root is of that class, matching the type
      // getRoot returns.
      return new ActivityBasePhotoBinding((LinearLayout) rootView, btnNext, ivReject, layoutReject,
          rvPhoto, tvReject);
    }
    // Throwing here, instead of returning null, means a caller never receives a binding with an
    // unset field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
