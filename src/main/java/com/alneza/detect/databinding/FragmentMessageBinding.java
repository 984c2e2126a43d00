package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

/**
 * Binding for R.layout.fragment_message, with a FrameLayout root and two required children.
 */
public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMessageFr;

  @NonNull
  public final SwipeRefreshLayout srlMessageFr;

  private FragmentMessageBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMessageFr, @NonNull SwipeRefreshLayout srlMessageFr) {
    this.rootView = rootView;
    this.rvMessageFr = rvMessageFr;
    this.srlMessageFr = srlMessageFr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root for bind. The parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rvMessageFr is checked before srlMessageFr, so if both are absent only rv_message_fr is
      // reported.
      RecyclerView rvMessageFr = rootView.findViewById(R.id.rv_message_fr);
      if (rvMessageFr == null) {
        id = R.id.rv_message_fr;
        break missingId;
      }

      SwipeRefreshLayout srlMessageFr = rootView.findViewById(R.id.srl_message_fr);
      if (srlMessageFr == null) {
        id = R.id.srl_message_fr;
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentMessageBinding((FrameLayout) rootView, rvMessageFr, srlMessageFr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
