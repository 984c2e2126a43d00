/*
 * Binds the activity_portraint_browse_picture layout, exposing its ConstraintLayout root plus an
 * ImageView, a RecyclerView and two TextViews as final fields. inflate builds the tree and defers
 * to bind. bind checks the four children one after another and either returns a fully populated
 * binding or throws, so no field is ever null.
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

public final class ActivityPortraintBrowsePictureBinding implements ViewBinding {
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

  /**
   * Private, so the only way in is through bind, which has already checked every argument.
   */
  private ActivityPortraintBrowsePictureBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityPortraintBrowsePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortraintBrowsePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only lends layout params; attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_portraint_browse_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortraintBrowsePictureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The ids are checked in field order, and when several views are missing the exception names
    // only the first; e.g. with both rv_browse_picture and tv_title_browse_picture absent it
    // reports rv_browse_picture.
    missingId: {
      id = R.id.iv_close_browse_picture;
      ImageView ivCloseBrowsePicture = (ImageView) rootView.findViewById(id);
      if (ivCloseBrowsePicture == null) {
        break missingId;
      }

      id = R.id.rv_browse_picture;
      RecyclerView rvBrowsePicture = (RecyclerView) rootView.findViewById(id);
      if (rvBrowsePicture == null) {
        break missingId;
      }

      id = R.id.tv_position_browse_picture;
      TextView tvPositionBrowsePicture = (TextView) rootView.findViewById(id);
      if (tvPositionBrowsePicture == null) {
        break missingId;
      }

      id = R.id.tv_title_browse_picture;
      TextView tvTitleBrowsePicture = (TextView) rootView.findViewById(id);
      if (tvTitleBrowsePicture == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ActivityPortraintBrowsePictureBinding((ConstraintLayout) rootView,
          ivCloseBrowsePicture, rvBrowsePicture, tvPositionBrowsePicture, tvTitleBrowsePicture);
    }
    // id still holds the value set just before the failed lookup, which is what gets named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
