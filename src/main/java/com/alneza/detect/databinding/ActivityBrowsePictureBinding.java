/*
 * Typed view holder for activity_browse_picture, with a ConstraintLayout root and four required
 * children: a close image, a RecyclerView and two text views. inflate creates the tree and calls
 * bind. bind looks the children up in declaration order and either returns the binding or throws a
 * NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityBrowsePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCloseBrowsePicture;

  @NonNull
  public final RecyclerView rvBrowsePicture;

  @NonNull
  public final TextView tvPositionBrowsePicture;

  @NonNull
  public final TextView tvTitleBrowsePicture;

  private ActivityBrowsePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCloseBrowsePicture, @NonNull RecyclerView rvBrowsePicture,
      @NonNull TextView tvPositionBrowsePicture, @NonNull TextView tvTitleBrowsePicture) {
    this.rootView = rootView;
    this.ivCloseBrowsePicture = ivCloseBrowsePicture;
    this.rvBrowsePicture = rvBrowsePicture;
    this.tvPositionBrowsePicture = tvPositionBrowsePicture;
    this.tvTitleBrowsePicture = tvTitleBrowsePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowsePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps only its own layout attributes and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowsePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. Adding the view to parent happens below only when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_browse_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowsePictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so a break leaves it on the missing view. If only
    // tv_title_browse_picture is absent, the first three lookups succeed and that id is reported.
    missingId: {
      id = R.id.iv_close_browse_picture;
      ImageView ivCloseBrowsePicture = rootView.findViewById(id);
      if (ivCloseBrowsePicture == null) {
        break missingId;
      }

      id = R.id.rv_browse_picture;
      RecyclerView rvBrowsePicture = rootView.findViewById(id);
      if (rvBrowsePicture == null) {
        break missingId;
      }

      id = R.id.tv_position_browse_picture;
      TextView tvPositionBrowsePicture = rootView.findViewById(id);
      if (tvPositionBrowsePicture == null) {
        break missingId;
      }

      id = R.id.tv_title_browse_picture;
      TextView tvTitleBrowsePicture = rootView.findViewById(id);
      if (tvTitleBrowsePicture == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown after all four lookups succeed.
      return new ActivityBrowsePictureBinding((ConstraintLayout) rootView, ivCloseBrowsePicture,
          rvBrowsePicture, tvPositionBrowsePicture, tvTitleBrowsePicture);
    }
    // getResourceName gives package:type/entry. For example, a missing rv_browse_picture reports
    // "com.alneza.detect:id/rv_browse_picture".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding is ever returned with a null field, so callers can use every
    // field without checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
