/*
 * Binds activity_surround_car_video, a LinearLayout root holding a FrameLayout, an ImageView and a
 * TextView, to typed fields. Inflating builds the tree and hands it to bind. bind resolves the
 * three ids in turn and throws at the first one absent, so the constructor only ever sees non-null
 * views.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivitySurroundCarVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPlaySurroundCarVideo;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final TextView tvRecaptureVideo;

  /**
   * Only bind calls this, after checking each argument.
   */
  private ActivitySurroundCarVideoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPlaySurroundCarVideo, @NonNull ImageView ivVideoCover,
      @NonNull TextView tvRecaptureVideo) {
    this.rootView = rootView;
    this.flPlaySurroundCarVideo = flPlaySurroundCarVideo;
    this.ivVideoCover = ivVideoCover;
    this.tvRecaptureVideo = tvRecaptureVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurroundCarVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurroundCarVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params at this point; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_surround_car_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurroundCarVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fl_play_surround_car_video;
      // The view found here must be a FrameLayout or subclass; any other type gives
      // ClassCastException instead of the missing-view error.
      FrameLayout flPlaySurroundCarVideo = (FrameLayout) rootView.findViewById(id);
      if (flPlaySurroundCarVideo == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = (ImageView) rootView.findViewById(id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.tv_recapture_video;
      TextView tvRecaptureVideo = (TextView) rootView.findViewById(id);
      if (tvRecaptureVideo == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new ActivitySurroundCarVideoBinding((LinearLayout) rootView, flPlaySurroundCarVideo,
          ivVideoCover, tvRecaptureVideo);
    }
    // Resolves the failing id to its resource name, e.g. iv_video_cover when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
