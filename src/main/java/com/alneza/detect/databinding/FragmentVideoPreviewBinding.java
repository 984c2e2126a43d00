/*
 * Gives typed access to the video preview layout: a RelativeLayout root with a text view and a
 * VideoView. inflate builds the tree from fragment_video_preview and passes it to bind. bind looks
 * up tv_sure and then video_view, and throws on the first one missing. Callers then use tvSure and
 * videoView directly without their own lookups.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class FragmentVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final VideoView videoView;

  private FragmentVideoPreviewBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvSure,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.tvSure = tvSure;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater never attaches root itself; the addView below does, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both children are absent the error names tv_sure.
      TextView tvSure = rootView.findViewById(R.id.tv_sure);
      if (tvSure == null) {
        id = R.id.tv_sure;
        break missingId;
      }

      VideoView videoView = rootView.findViewById(R.id.video_view);
      if (videoView == null) {
        id = R.id.video_view;
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new FragmentVideoPreviewBinding((RelativeLayout) rootView, tvSure, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
