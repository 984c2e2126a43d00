/*
 * Holds typed references to the views of the activity_custom_scan_vin layout, so screen code reads
 * fields instead of doing its own lookups. inflate builds the layout and passes its root to bind,
 * and bind can also be called alone on a view tree that already exists. bind finds all ten child
 * ids before it constructs anything, so each public field is non-null for the life of the object.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.etop.view.VinScanRectView;
import com.alneza.detect.R;

public final class ActivityCustomScanVinBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same view that bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aevsIvFlashlight;

  @NonNull
  public final ImageView aevsIvhScanline;

  @NonNull
  public final ImageView aevsIvvScanline;

  @NonNull
  public final LinearLayout aevsLlFlashlight;

  @NonNull
  public final TextView aevsTvCue;

  @NonNull
  public final FrameLayout aevsVinFrameLayout;

  @NonNull
  public final VinScanRectView aevsVsrvRectview;

  @NonNull
  public final RelativeLayout etopVinRootLayout;

  @NonNull
  public final TextView tvTakePhoto;

  @NonNull
  public final TextView tvUploadPicture;

  /**
   * Private, so bind is the only way in; that keeps each field non-null, since bind checks every
   * view before calling here.
   */
  private ActivityCustomScanVinBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aevsIvFlashlight, @NonNull ImageView aevsIvhScanline,
      @NonNull ImageView aevsIvvScanline, @NonNull LinearLayout aevsLlFlashlight,
      @NonNull TextView aevsTvCue, @NonNull FrameLayout aevsVinFrameLayout,
      @NonNull VinScanRectView aevsVsrvRectview, @NonNull RelativeLayout etopVinRootLayout,
      @NonNull TextView tvTakePhoto, @NonNull TextView tvUploadPicture) {
    this.rootView = rootView;
    this.aevsIvFlashlight = aevsIvFlashlight;
    this.aevsIvhScanline = aevsIvhScanline;
    this.aevsIvvScanline = aevsIvvScanline;
    this.aevsLlFlashlight = aevsLlFlashlight;
    this.aevsTvCue = aevsTvCue;
    this.aevsVinFrameLayout = aevsVinFrameLayout;
    this.aevsVsrvRectview = aevsVsrvRectview;
    this.etopVinRootLayout = etopVinRootLayout;
    this.tvTakePhoto = tvTakePhoto;
    this.tvUploadPicture = tvUploadPicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the caller must place getRoot() into a window or
   * container itself.
   */
  @NonNull
  public static ActivityCustomScanVinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomScanVinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind needs; the parent, if given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_custom_scan_vin, parent, false);
    // A true attachToParent requires a non-null parent, or addView is called on null and throws
    // NullPointerException; the add runs before bind, so if bind throws, root is already in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root: lookups search it and its descendants, and the cast at
   * the end throws ClassCastException unless it is a RelativeLayout.
   */
  @NonNull
  public static ActivityCustomScanVinBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id and report it below.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so when several are absent, only the first one here,
      // such as aevs_iv_flashlight ahead of tv_upload_picture, is named in the exception.
      id = R.id.aevs_iv_flashlight;
      ImageView aevsIvFlashlight = rootView.findViewById(id);
      if (aevsIvFlashlight == null) {
        break missingId;
      }

      id = R.id.aevs_ivh_scanline;
      ImageView aevsIvhScanline = rootView.findViewById(id);
      if (aevsIvhScanline == null) {
        break missingId;
      }

      id = R.id.aevs_ivv_scanline;
      ImageView aevsIvvScanline = rootView.findViewById(id);
      if (aevsIvvScanline == null) {
        break missingId;
      }

      id = R.id.aevs_ll_flashlight;
      LinearLayout aevsLlFlashlight = rootView.findViewById(id);
      if (aevsLlFlashlight == null) {
        break missingId;
      }

      id = R.id.aevs_tv_cue;
      TextView aevsTvCue = rootView.findViewById(id);
      if (aevsTvCue == null) {
        break missingId;
      }

      id = R.id.aevs_vin_frame_layout;
      FrameLayout aevsVinFrameLayout = rootView.findViewById(id);
      if (aevsVinFrameLayout == null) {
        break missingId;
      }

      id = R.id.aevs_vsrv_rectview;
      VinScanRectView aevsVsrvRectview = rootView.findViewById(id);
      if (aevsVsrvRectview == null) {
        break missingId;
      }

      id = R.id.etop_vin_root_layout;
      RelativeLayout etopVinRootLayout = rootView.findViewById(id);
      if (etopVinRootLayout == null) {
        break missingId;
      }

      id = R.id.tv_take_photo;
      TextView tvTakePhoto = rootView.findViewById(id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      id = R.id.tv_upload_picture;
      TextView tvUploadPicture = rootView.findViewById(id);
      if (tvUploadPicture == null) {
        break missingId;
      }

      return new ActivityCustomScanVinBinding((RelativeLayout) rootView, aevsIvFlashlight,
          aevsIvhScanline, aevsIvvScanline, aevsLlFlashlight, aevsTvCue, aevsVinFrameLayout,
          aevsVsrvRectview, etopVinRootLayout, tvTakePhoto, tvUploadPicture);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
