/*
 * Gives typed access to the views of a camera layout that has a back button, a notice text and a
 * preview. inflate builds the hierarchy and defers to bind, which looks up each child by id and
 * throws if any is missing, so an instance never holds null. cameraContainer is the root itself
 * rather than a child found by searching.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityCameraUserCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnBack;

  @NonNull
  public final ConstraintLayout cameraContainer;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final PreviewView viewFinder;

  private ActivityCameraUserCarBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnBack,
      @NonNull ConstraintLayout cameraContainer, @NonNull TextView tvNotice,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    // Same object as rootView, because bind passes the cast root for both.
    this.cameraContainer = cameraContainer;
    this.tvNotice = tvNotice;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraUserCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraUserCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_camera_user_car, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraUserCarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.btn_back;
      CardView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after btn_back has already been found.
      ConstraintLayout cameraContainer = (ConstraintLayout) rootView;

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityCameraUserCarBinding((ConstraintLayout) rootView, btnBack,
          cameraContainer, tvNotice, viewFinder);
    }
    // id holds whichever of btn_back, tv_notice or view_finder was checked last, so the message
    // names exactly the first missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
