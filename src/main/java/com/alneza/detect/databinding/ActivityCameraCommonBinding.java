/*
 * Wraps the camera screen layout so callers reach its views through typed final fields instead of
 * repeated id lookups. Callers get an instance either from one of the two inflate methods, which
 * both end in bind, or by passing an already inflated view to bind. bind resolves each required
 * child by id in a fixed order and builds the object only when all are found; otherwise it throws,
 * so a returned instance never holds a null view. cameraContainer is not looked up: it is the root
 * itself, so it and getRoot refer to the same layout.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityCameraCommonBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnBack;

  @NonNull
  public final CardView btnExample;

  @NonNull
  public final ImageButton cameraCaptureButton;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here rather than
   * searching by id.
   */
  @NonNull
  public final ConstraintLayout cameraContainer;

  @NonNull
  public final CheckBox checkFlashLight;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvRecapture;

  @NonNull
  public final ConstraintLayout viewCamera;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Only bind calls this constructor, after checking every argument is non-null, so each final
   * field is set once and never changes.
   */
  private ActivityCameraCommonBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnBack,
      @NonNull CardView btnExample, @NonNull ImageButton cameraCaptureButton,
      @NonNull ConstraintLayout cameraContainer, @NonNull CheckBox checkFlashLight,
      @NonNull ImageView ivImage, @NonNull ImageView ivSwitch, @NonNull RecyclerView rvGallery,
      @NonNull TextView tvAlbum, @NonNull TextView tvEdit, @NonNull TextView tvItemName,
      @NonNull TextView tvRecapture, @NonNull ConstraintLayout viewCamera,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnExample = btnExample;
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraContainer = cameraContainer;
    this.checkFlashLight = checkFlashLight;
    this.ivImage = ivImage;
    this.ivSwitch = ivSwitch;
    this.rvGallery = rvGallery;
    this.tvAlbum = tvAlbum;
    this.tvEdit = tvEdit;
    this.tvItemName = tvItemName;
    this.tvRecapture = tvRecapture;
    this.viewCamera = viewCamera;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root is not added to any container and
   * gets no layout parameters from one.
   */
  @NonNull
  public static ActivityCameraCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root from it, but
    // attachToRoot is false, so attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_camera_common, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind throws for a missing view, the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Searches rootView and its descendants with findViewById in a fixed order; when several views
   * are missing, only the first one in that order is reported. rootView must be a
   * ConstraintLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityCameraCommonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.btn_back;
      CardView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_example;
      CardView btnExample = rootView.findViewById(id);
      if (btnExample == null) {
        break missingId;
      }

      id = R.id.camera_capture_button;
      ImageButton cameraCaptureButton = rootView.findViewById(id);
      if (cameraCaptureButton == null) {
        break missingId;
      }

      // Taken from the root itself rather than by id; the cast throws ClassCastException if the
      // layout root is any other type, after the first three lookups and before the remaining
      // ones.
      ConstraintLayout cameraContainer = (ConstraintLayout) rootView;

      id = R.id.check_flash_light;
      CheckBox checkFlashLight = rootView.findViewById(id);
      if (checkFlashLight == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.rv_gallery;
      RecyclerView rvGallery = rootView.findViewById(id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView tvAlbum = rootView.findViewById(id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_recapture;
      TextView tvRecapture = rootView.findViewById(id);
      if (tvRecapture == null) {
        break missingId;
      }

      id = R.id.view_camera;
      ConstraintLayout viewCamera = rootView.findViewById(id);
      if (viewCamera == null) {
        break missingId;
      }

      id = R.id.view_finder;
      // The assignment casts findViewById's generic result, so a view with this id whose type is
      // not PreviewView raises ClassCastException here instead of yielding null.
      PreviewView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityCameraCommonBinding((ConstraintLayout) rootView, btnBack, btnExample,
          cameraCaptureButton, cameraContainer, checkFlashLight, ivImage, ivSwitch, rvGallery,
          tvAlbum, tvEdit, tvItemName, tvRecapture, viewCamera, viewFinder);
    }
    // Example: if btn_back is found but btn_example is not, id still holds R.id.btn_example here,
    // and getResourceName turns it into a name of the form package:id/btn_example for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, rather than a null field, is how a missing view surfaces, which is
    // what lets every field carry @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
