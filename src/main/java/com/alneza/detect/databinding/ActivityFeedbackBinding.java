/*
 * Provides typed fields for the fifteen child views of the activity_feedback layout, whose root is
 * a NestedScrollView. inflate creates the layout and passes its root to bind, and bind can also
 * wrap a tree inflated elsewhere. bind resolves every id in a fixed order and stops at the first
 * one that is absent, so an instance exists only when all fifteen views were found and none of its
 * fields is null. getRoot returns the scroll view for use as content or as a child of another
 * container.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts it to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText etOpinionFeedback;

  @NonNull
  public final ImageFilterView iv1Feedback;

  @NonNull
  public final ImageFilterView iv2Feedback;

  @NonNull
  public final ImageFilterView iv3Feedback;

  @NonNull
  public final ImageView ivBackFeedback;

  @NonNull
  public final ImageView ivNoteFeedback;

  @NonNull
  public final ImageView ivUploadFeedback;

  @NonNull
  public final RecyclerView rvCertificateFeedback;

  @NonNull
  public final TextView tvContentFeedback;

  @NonNull
  public final TextView tvInputCountFeedback;

  @NonNull
  public final TextView tvMyOpinion;

  @NonNull
  public final TextView tvSubmitFeedback;

  @NonNull
  public final TextView tvTipFeedback;

  @NonNull
  public final TextView tvTitleFeedback;

  /**
   * Declared as a plain View, so it can be any view type in the layout; bind checks only that it
   * exists.
   */
  @NonNull
  public final View view1Feedback;

  /**
   * Private; the only caller is bind, which passes views already checked for null.
   */
  private ActivityFeedbackBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText etOpinionFeedback, @NonNull ImageFilterView iv1Feedback,
      @NonNull ImageFilterView iv2Feedback, @NonNull ImageFilterView iv3Feedback,
      @NonNull ImageView ivBackFeedback, @NonNull ImageView ivNoteFeedback,
      @NonNull ImageView ivUploadFeedback, @NonNull RecyclerView rvCertificateFeedback,
      @NonNull TextView tvContentFeedback, @NonNull TextView tvInputCountFeedback,
      @NonNull TextView tvMyOpinion, @NonNull TextView tvSubmitFeedback,
      @NonNull TextView tvTipFeedback, @NonNull TextView tvTitleFeedback,
      @NonNull View view1Feedback) {
    this.rootView = rootView;
    this.etOpinionFeedback = etOpinionFeedback;
    this.iv1Feedback = iv1Feedback;
    this.iv2Feedback = iv2Feedback;
    this.iv3Feedback = iv3Feedback;
    this.ivBackFeedback = ivBackFeedback;
    this.ivNoteFeedback = ivNoteFeedback;
    this.ivUploadFeedback = ivUploadFeedback;
    this.rvCertificateFeedback = rvCertificateFeedback;
    this.tvContentFeedback = tvContentFeedback;
    this.tvInputCountFeedback = tvInputCountFeedback;
    this.tvMyOpinion = tvMyOpinion;
    this.tvSubmitFeedback = tvSubmitFeedback;
    this.tvTipFeedback = tvTipFeedback;
    this.tvTitleFeedback = tvTitleFeedback;
    this.view1Feedback = view1Feedback;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the NestedScrollView itself, which bind expects,
    // instead of parent; a non-null parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException;
    // because the add comes before bind, a missing id leaves root already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's NestedScrollView root; lookups search it and its descendants,
   * and the cast at the end throws ClassCastException for any other root type.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id and report it below.
    int id;
    missingId: {
      id = R.id.et_opinion_feedback;
      // Each generic findViewById result is cast to the declared type on assignment, so a view of
      // the wrong class under this id throws ClassCastException before the null check is reached.
      EditText etOpinionFeedback = rootView.findViewById(id);
      if (etOpinionFeedback == null) {
        break missingId;
      }

      // When several ids are missing, only the first in this order is reported: with iv_2_feedback
      // and view_1_feedback both absent and the rest present, the message names iv_2_feedback.
      id = R.id.iv_1_feedback;
      ImageFilterView iv1Feedback = rootView.findViewById(id);
      if (iv1Feedback == null) {
        break missingId;
      }

      id = R.id.iv_2_feedback;
      ImageFilterView iv2Feedback = rootView.findViewById(id);
      if (iv2Feedback == null) {
        break missingId;
      }

      id = R.id.iv_3_feedback;
      ImageFilterView iv3Feedback = rootView.findViewById(id);
      if (iv3Feedback == null) {
        break missingId;
      }

      id = R.id.iv_back_feedback;
      ImageView ivBackFeedback = rootView.findViewById(id);
      if (ivBackFeedback == null) {
        break missingId;
      }

      id = R.id.iv_note_feedback;
      ImageView ivNoteFeedback = rootView.findViewById(id);
      if (ivNoteFeedback == null) {
        break missingId;
      }

      id = R.id.iv_upload_feedback;
      ImageView ivUploadFeedback = rootView.findViewById(id);
      if (ivUploadFeedback == null) {
        break missingId;
      }

      id = R.id.rv_certificate_feedback;
      RecyclerView rvCertificateFeedback = rootView.findViewById(id);
      if (rvCertificateFeedback == null) {
        break missingId;
      }

      id = R.id.tv_content_feedback;
      TextView tvContentFeedback = rootView.findViewById(id);
      if (tvContentFeedback == null) {
        break missingId;
      }

      id = R.id.tv_input_count_feedback;
      TextView tvInputCountFeedback = rootView.findViewById(id);
      if (tvInputCountFeedback == null) {
        break missingId;
      }

      id = R.id.tv_my_opinion;
      TextView tvMyOpinion = rootView.findViewById(id);
      if (tvMyOpinion == null) {
        break missingId;
      }

      id = R.id.tv_submit_feedback;
      TextView tvSubmitFeedback = rootView.findViewById(id);
      if (tvSubmitFeedback == null) {
        break missingId;
      }

      id = R.id.tv_tip_feedback;
      TextView tvTipFeedback = rootView.findViewById(id);
      if (tvTipFeedback == null) {
        break missingId;
      }

      id = R.id.tv_title_feedback;
      TextView tvTitleFeedback = rootView.findViewById(id);
      if (tvTitleFeedback == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all fifteen views exist and the constructor
      // below can run.
      id = R.id.view_1_feedback;
      View view1Feedback = rootView.findViewById(id);
      if (view1Feedback == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((NestedScrollView) rootView, etOpinionFeedback,
          iv1Feedback, iv2Feedback, iv3Feedback, ivBackFeedback, ivNoteFeedback, ivUploadFeedback,
          rvCertificateFeedback, tvContentFeedback, tvInputCountFeedback, tvMyOpinion,
          tvSubmitFeedback, tvTipFeedback, tvTitleFeedback, view1Feedback);
    }
    // id holds the last value assigned before the break, the one whose lookup returned null, and
    // getResourceName expands it to package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
