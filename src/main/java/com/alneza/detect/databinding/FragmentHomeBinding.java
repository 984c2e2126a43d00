/*
 * Binds the home fragment layout to typed fields: a FrameLayout root holding a RecyclerView and a
 * SwipeRefreshLayout. inflate creates the tree from fragment_home and passes it to bind. bind
 * finds rv_home, then srl_home, and throws on the first that is missing. Callers then reach the
 * list and the refresh control through rvHome and srlHome.
 */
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

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvHome;

  @NonNull
  public final SwipeRefreshLayout srlHome;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvHome,
      @NonNull SwipeRefreshLayout srlHome) {
    this.rootView = rootView;
    this.rvHome = rvHome;
    this.srlHome = srlHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params, while attachment is left to the addView call
    // below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_home is checked before srl_home, so if both are absent the exception names rv_home.
      RecyclerView rvHome = rootView.findViewById(R.id.rv_home);
      if (rvHome == null) {
        id = R.id.rv_home;
        break missingId;
      }

      SwipeRefreshLayout srlHome = rootView.findViewById(R.id.srl_home);
      if (srlHome == null) {
        id = R.id.srl_home;
        break missingId;
      }

      // Both children were found at this point; the cast still requires the layout's root to be a
      // FrameLayout.
      return new FragmentHomeBinding((FrameLayout) rootView, rvHome, srlHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
