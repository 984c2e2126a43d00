/*
 * Wraps the welcome screen layout so its ConstraintLayout root and its one background image can be
 * reached as typed fields. Both inflate overloads inflate the activity_welcome layout and end in
 * bind. Callers can also pass an already inflated root straight to bind. bind looks up the child
 * once, and the fields keep those references for the life of the object.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWelcomeBg;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWelcomeBg) {
    this.rootView = rootView;
    this.ivWelcomeBg = ivWelcomeBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is done
    // by hand below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If no view with this ID exists under the root, the block is left early and the method
      // throws instead of building a half-filled binding.
      ImageView ivWelcomeBg = rootView.findViewById(R.id.iv_welcome_bg);
      if (ivWelcomeBg == null) {
        id = R.id.iv_welcome_bg;
        break missingId;
      }

      return new ActivityWelcomeBinding((ConstraintLayout) rootView, ivWelcomeBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
