/*
 * Exposes the report tip dialog layout as typed fields under a ConstraintLayout root: a confirm
 * button, two images, a RecyclerView and two plain views. Both inflate overloads inflate
 * dialog_submit_report_tip and delegate to bind. bind resolves the six children in field order. It
 * either returns a fully populated object or throws, naming the first ID it could not find.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.alneza.detect.R;

public final class DialogSubmitReportTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final ImageFilterView iv1;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvOutOfDanger;

  @NonNull
  public final View vPlaceholder;

  @NonNull
  public final View view;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, which keeps the
   * NonNull fields from ever holding null.
   */
  private DialogSubmitReportTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull ImageFilterView iv1, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvOutOfDanger, @NonNull View vPlaceholder, @NonNull View view) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.iv1 = iv1;
    this.ivClose = ivClose;
    this.rvOutOfDanger = rvOutOfDanger;
    this.vPlaceholder = vPlaceholder;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitReportTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitReportTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater does not add root itself. The addView below does that only when
    // asked, so the view is added at most once.
    View root = inflater.inflate(R.layout.dialog_submit_report_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitReportTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and its descendants. Because the result is assigned to a
      // typed local, a view with this ID but an incompatible class throws ClassCastException
      // rather than taking the missing-ID path.
      MaterialButton btnConfirm = rootView.findViewById(R.id.btn_confirm);
      if (btnConfirm == null) {
        id = R.id.btn_confirm;
        break missingId;
      }

      ImageFilterView iv1 = rootView.findViewById(R.id.iv_1);
      if (iv1 == null) {
        id = R.id.iv_1;
        break missingId;
      }

      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }

      RecyclerView rvOutOfDanger = rootView.findViewById(R.id.rv_out_of_danger);
      if (rvOutOfDanger == null) {
        id = R.id.rv_out_of_danger;
        break missingId;
      }

      View vPlaceholder = rootView.findViewById(R.id.v_placeholder);
      if (vPlaceholder == null) {
        id = R.id.v_placeholder;
        break missingId;
      }

      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        id = R.id.view;
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, after all six lookups have passed.
      return new DialogSubmitReportTipBinding((ConstraintLayout) rootView, btnConfirm, iv1, ivClose,
          rvOutOfDanger, vPlaceholder, view);
    }
    // Reached only through a break, so id always holds the ID of the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
