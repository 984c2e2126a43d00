/*
 * Binds one row of the submit-report tip list, rooted in a ConstraintLayout, to its seven child
 * views: an ImageFilterView, a LinearLayoutCompat, four TextViews and a plain View. inflate
 * produces the row and passes the root to bind. bind looks up each child by ID and constructs the
 * binding only if all are present; otherwise it throws with the missing ID's resource name.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ItemDialogSubmitReportTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivRound;

  @NonNull
  public final LinearLayoutCompat llItem;

  @NonNull
  public final TextView tvAccidentDate;

  @NonNull
  public final TextView tvClaimSettlementInterval;

  @NonNull
  public final TextView tvLossPart;

  @NonNull
  public final TextView tvOutOfDangerReason;

  /**
   * Typed only as View, so the layout may use any view class at v_background without breaking
   * bind.
   */
  @NonNull
  public final View vBackground;

  private ItemDialogSubmitReportTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivRound, @NonNull LinearLayoutCompat llItem,
      @NonNull TextView tvAccidentDate, @NonNull TextView tvClaimSettlementInterval,
      @NonNull TextView tvLossPart, @NonNull TextView tvOutOfDangerReason,
      @NonNull View vBackground) {
    this.rootView = rootView;
    this.ivRound = ivRound;
    this.llItem = llItem;
    this.tvAccidentDate = tvAccidentDate;
    this.tvClaimSettlementInterval = tvClaimSettlementInterval;
    this.tvLossPart = tvLossPart;
    this.tvOutOfDangerReason = tvOutOfDangerReason;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogSubmitReportTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is inflated without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogSubmitReportTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below because LayoutInflater.inflate returns the
    // parent, not the inflated root, when asked to attach, and bind must receive the row's own
    // root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_dialog_submit_report_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogSubmitReportTipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into a jump to the error path, and id keeps the
    // value set just before the failed search. For example, id is R.id.tv_loss_part if that
    // TextView is missing while the first four were found.
    missingId: {
      id = R.id.iv_round;
      ImageFilterView ivRound = rootView.findViewById(id);
      if (ivRound == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayoutCompat llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_accident_date;
      TextView tvAccidentDate = rootView.findViewById(id);
      if (tvAccidentDate == null) {
        break missingId;
      }

      id = R.id.tv_claim_settlement_interval;
      TextView tvClaimSettlementInterval = rootView.findViewById(id);
      if (tvClaimSettlementInterval == null) {
        break missingId;
      }

      id = R.id.tv_loss_part;
      TextView tvLossPart = rootView.findViewById(id);
      if (tvLossPart == null) {
        break missingId;
      }

      id = R.id.tv_out_of_danger_reason;
      TextView tvOutOfDangerReason = rootView.findViewById(id);
      if (tvOutOfDangerReason == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = rootView.findViewById(id);
      if (vBackground == null) {
        break missingId;
      }

      // All seven lookups succeeded. The root is cast to ConstraintLayout, so binding a view with
      // a different root type throws ClassCastException here.
      return new ItemDialogSubmitReportTipBinding((ConstraintLayout) rootView, ivRound, llItem,
          tvAccidentDate, tvClaimSettlementInterval, tvLossPart, tvOutOfDangerReason, vBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
