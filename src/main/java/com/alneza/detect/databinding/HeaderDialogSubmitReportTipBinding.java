/*
 * Binds the submit-report tip header layout, rooted in a ConstraintLayout, to typed references for
 * a CardView, three ImageFilterViews, a LinearLayoutCompat and thirteen TextViews. The inflate
 * overloads inflate the layout and delegate to bind. bind finds each of the eighteen children by
 * ID in declaration order and only then calls the private constructor. Any absent child aborts
 * binding with an exception naming that child's resource, so callers never receive a partly filled
 * binding.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class HeaderDialogSubmitReportTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvReport;

  @NonNull
  public final ImageFilterView iv2;

  @NonNull
  public final ImageFilterView iv3;

  @NonNull
  public final ImageFilterView iv4;

  @NonNull
  public final LinearLayoutCompat llHistoryReport;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tvCarRating;

  @NonNull
  public final TextView tvConclusion;

  @NonNull
  public final TextView tvDetectCount;

  @NonNull
  public final TextView tvDetectDate;

  @NonNull
  public final TextView tvNoDataHeader;

  /**
   * Takes every view already resolved and checked by bind; it performs no checks of its own.
   */
  private HeaderDialogSubmitReportTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvReport, @NonNull ImageFilterView iv2, @NonNull ImageFilterView iv3,
      @NonNull ImageFilterView iv4, @NonNull LinearLayoutCompat llHistoryReport,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tv5, @NonNull TextView tv6, @NonNull TextView tv7, @NonNull TextView tv8,
      @NonNull TextView tvCarRating, @NonNull TextView tvConclusion,
      @NonNull TextView tvDetectCount, @NonNull TextView tvDetectDate,
      @NonNull TextView tvNoDataHeader) {
    this.rootView = rootView;
    this.cvReport = cvReport;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.llHistoryReport = llHistoryReport;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tvCarRating = tvCarRating;
    this.tvConclusion = tvConclusion;
    this.tvDetectCount = tvDetectCount;
    this.tvDetectDate = tvDetectDate;
    this.tvNoDataHeader = tvNoDataHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderDialogSubmitReportTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that will place the root themselves: no parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderDialogSubmitReportTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach, so the parent only
    // shapes the layout params. The manual addView below then attaches the root, and it needs
    // parent to be non-null in that case.
    View root = inflater.inflate(R.layout.header_dialog_submit_report_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderDialogSubmitReportTipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and a null result breaks out of this
    // block, leaving id set to the first missing view. Lookups run in the same order as the
    // fields, so if both tv_3 and tv_7 were absent, only tv_3 would be reported.
    missingId: {
      id = R.id.cv_report;
      CardView cvReport = rootView.findViewById(id);
      if (cvReport == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageFilterView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageFilterView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageFilterView iv4 = rootView.findViewById(id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.ll_history_report;
      LinearLayoutCompat llHistoryReport = rootView.findViewById(id);
      if (llHistoryReport == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tv6 = rootView.findViewById(id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_7;
      TextView tv7 = rootView.findViewById(id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv_8;
      TextView tv8 = rootView.findViewById(id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv_car_rating;
      TextView tvCarRating = rootView.findViewById(id);
      if (tvCarRating == null) {
        break missingId;
      }

      id = R.id.tv_conclusion;
      TextView tvConclusion = rootView.findViewById(id);
      if (tvConclusion == null) {
        break missingId;
      }

      id = R.id.tv_detect_count;
      TextView tvDetectCount = rootView.findViewById(id);
      if (tvDetectCount == null) {
        break missingId;
      }

      id = R.id.tv_detect_date;
      TextView tvDetectDate = rootView.findViewById(id);
      if (tvDetectDate == null) {
        break missingId;
      }

      id = R.id.tv_no_data_header;
      TextView tvNoDataHeader = rootView.findViewById(id);
      if (tvNoDataHeader == null) {
        break missingId;
      }

      // All eighteen views were found. The root must be a ConstraintLayout, or the cast throws
      // ClassCastException before any binding is returned.
      return new HeaderDialogSubmitReportTipBinding((ConstraintLayout) rootView, cvReport, iv2, iv3,
          iv4, llHistoryReport, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tvCarRating, tvConclusion,
          tvDetectCount, tvDetectDate, tvNoDataHeader);
    }
    // Resolves the failing ID to its resource name for the message. The exception type is
    // NullPointerException even though the cause is a missing view, so callers handling a
    // mismatched layout must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
