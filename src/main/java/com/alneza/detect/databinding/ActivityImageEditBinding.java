/*
 * Binds the child views of the activity_image_edit layout to typed, non-null fields, so callers
 * skip doing their own findViewById calls. A caller gets an instance in one of two ways: an
 * inflate overload inflates the layout and passes the root to bind, or the caller runs bind on a
 * root that is already inflated. bind looks up all ten child views in a fixed order and stops at
 * the first one that is absent. A binding is therefore built only when every view is present;
 * otherwise bind throws, naming the resource of the missing id. After construction the instance
 * holds no state beyond these references.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityImageEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMosaic;

  @NonNull
  public final ImageView ivTexture;

  @NonNull
  public final AppCompatCheckBox mosaic;

  @NonNull
  public final FrameLayout stickerView;

  @NonNull
  public final AppCompatCheckBox texture;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDeleteMosaic;

  @NonNull
  public final TextView tvEnsure;

  @NonNull
  public final TextView tvMosaic;

  @NonNull
  public final TextView tvTexture;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked each
   * argument for null.
   */
  private ActivityImageEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMosaic,
      @NonNull ImageView ivTexture, @NonNull AppCompatCheckBox mosaic,
      @NonNull FrameLayout stickerView, @NonNull AppCompatCheckBox texture,
      @NonNull TextView tvCancel, @NonNull TextView tvDeleteMosaic, @NonNull TextView tvEnsure,
      @NonNull TextView tvMosaic, @NonNull TextView tvTexture) {
    this.rootView = rootView;
    this.ivMosaic = ivMosaic;
    this.ivTexture = ivTexture;
    this.mosaic = mosaic;
    this.stickerView = stickerView;
    this.texture = texture;
    this.tvCancel = tvCancel;
    this.tvDeleteMosaic = tvDeleteMosaic;
    this.tvEnsure = tvEnsure;
    this.tvMosaic = tvMosaic;
    this.tvTexture = tvTexture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters from the parent without
    // attaching the view. Attaching is done afterwards, so bind still receives the layout root and
    // not the parent. parent must be non-null whenever attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block while id still holds the failing id. That
    // skips the constructor and falls through to the throw.
    missingId: {
      id = R.id.iv_mosaic;
      ImageView ivMosaic = rootView.findViewById(id);
      if (ivMosaic == null) {
        break missingId;
      }

      id = R.id.iv_texture;
      ImageView ivTexture = rootView.findViewById(id);
      if (ivTexture == null) {
        break missingId;
      }

      id = R.id.mosaic;
      AppCompatCheckBox mosaic = rootView.findViewById(id);
      if (mosaic == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      FrameLayout stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.texture;
      AppCompatCheckBox texture = rootView.findViewById(id);
      if (texture == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete_mosaic;
      TextView tvDeleteMosaic = rootView.findViewById(id);
      if (tvDeleteMosaic == null) {
        break missingId;
      }

      id = R.id.tv_ensure;
      TextView tvEnsure = rootView.findViewById(id);
      if (tvEnsure == null) {
        break missingId;
      }

      id = R.id.tv_mosaic;
      TextView tvMosaic = rootView.findViewById(id);
      if (tvMosaic == null) {
        break missingId;
      }

      id = R.id.tv_texture;
      TextView tvTexture = rootView.findViewById(id);
      if (tvTexture == null) {
        break missingId;
      }

      return new ActivityImageEditBinding((ConstraintLayout) rootView, ivMosaic, ivTexture, mosaic,
          stickerView, texture, tvCancel, tvDeleteMosaic, tvEnsure, tvMosaic, tvTexture);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
