/*
 * Binds the video fragment layout: a FrameLayout root, six children found by ID and a container
 * field. inflate builds the tree from fragment_video and hands it to bind. bind fills the
 * container from the root itself, then resolves the record controls, the time label and the view
 * finder in order. It throws on the first missing ID, so a returned binding has every field set.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;
import com.alneza.detect.widget.AutoFitSurfaceView;
import com.alneza.detect.widget.CircleProgressView;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, reached through a public field rather than getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View recordButtonBg;

  @NonNull
  public final CircleProgressView recordButtonProgress;

  @NonNull
  public final View recordButtonStopBg;

  @NonNull
  public final TextView recordButtonTxt;

  @NonNull
  public final TextView recordTime;

  @NonNull
  public final AutoFitSurfaceView viewFinder;

  private FragmentVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull View recordButtonBg, @NonNull CircleProgressView recordButtonProgress,
      @NonNull View recordButtonStopBg, @NonNull TextView recordButtonTxt,
      @NonNull TextView recordTime, @NonNull AutoFitSurfaceView viewFinder) {
    this.rootView = rootView;
    this.container = container;
    this.recordButtonBg = recordButtonBg;
    this.recordButtonProgress = recordButtonProgress;
    this.recordButtonStopBg = recordButtonStopBg;
    this.recordButtonTxt = recordButtonTxt;
    this.recordTime = recordTime;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below by addView, so the inflater only uses the parent for layout
    // params.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the container
      FrameLayout container = (FrameLayout) rootView;

      // Runs only after the container cast has succeeded. A root that is not a FrameLayout throws
      // ClassCastException before any child is looked up.
      View recordButtonBg = rootView.findViewById(R.id.record_button_bg);
      if (recordButtonBg == null) {
        id = R.id.record_button_bg;
        break missingId;
      }

      // The local's type means the view at record_button_progress must be a CircleProgressView or
      // a subclass; otherwise ClassCastException is thrown rather than the missing-ID error.
      CircleProgressView recordButtonProgress = rootView.findViewById(R.id.record_button_progress);
      if (recordButtonProgress == null) {
        id = R.id.record_button_progress;
        break missingId;
      }

      // Kept as a plain View, so any view type at record_button_stop_bg is accepted.
      View recordButtonStopBg = rootView.findViewById(R.id.record_button_stop_bg);
      if (recordButtonStopBg == null) {
        id = R.id.record_button_stop_bg;
        break missingId;
      }

      TextView recordButtonTxt = rootView.findViewById(R.id.record_button_txt);
      if (recordButtonTxt == null) {
        id = R.id.record_button_txt;
        break missingId;
      }

      TextView recordTime = rootView.findViewById(R.id.record_time);
      if (recordTime == null) {
        id = R.id.record_time;
        break missingId;
      }

      // Last lookup. If, say, record_time and view_finder are both absent, only record_time is
      // reported, because the block exits at the first miss.
      AutoFitSurfaceView viewFinder = rootView.findViewById(R.id.view_finder);
      if (viewFinder == null) {
        id = R.id.view_finder;
        break missingId;
      }

      // rootView and container are passed as the same object, so getRoot and the container field
      // return one view.
      return new FragmentVideoBinding((FrameLayout) rootView, container, recordButtonBg,
          recordButtonProgress, recordButtonStopBg, recordButtonTxt, recordTime, viewFinder);
    }
    // getResourceName gives the entry name for id, so the message shows which layout element is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
