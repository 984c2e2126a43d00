/*
 * Wraps the empty_dialog_submit_report_tip layout, whose ConstraintLayout root is the only view it
 * exposes. bind looks up no children, so apart from a null or wrongly typed root, nothing in it
 * can fail.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class EmptyDialogSubmitReportTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private EmptyDialogSubmitReportTipBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDialogSubmitReportTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDialogSubmitReportTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_dialog_submit_report_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDialogSubmitReportTipBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a binding whose getRoot returns null. This check
    // instead fails with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout throws ClassCastException here.
    return new EmptyDialogSubmitReportTipBinding((ConstraintLayout) rootView);
  }
}
