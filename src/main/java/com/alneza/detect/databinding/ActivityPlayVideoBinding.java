/*
 * Wraps the activity_play_video layout so callers reach its root FrameLayout and its
 * StandardGSYVideoPlayer through typed fields instead of id lookups. Both inflate overloads build
 * the view tree and hand it to bind, which performs the single lookup. An instance therefore
 * exists only once the player has been found.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ActivityPlayVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StandardGSYVideoPlayer videoPlayerCommon;

  private ActivityPlayVideoBinding(@NonNull FrameLayout rootView,
      @NonNull StandardGSYVideoPlayer videoPlayerCommon) {
    this.rootView = rootView;
    this.videoPlayerCommon = videoPlayerCommon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so the parent only supplies layout params; attaching is done below, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.video_player_common;
      StandardGSYVideoPlayer videoPlayerCommon = (StandardGSYVideoPlayer) rootView.findViewById(id);
      if (videoPlayerCommon == null) {
        break missingId;
      }

      // The cast requires the given root to be a FrameLayout.
      return new ActivityPlayVideoBinding((FrameLayout) rootView, videoPlayerCommon);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
