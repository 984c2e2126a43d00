/*
 * Binds the cancel-reason layout, whose root is a LinearLayout, to typed fields for a next button,
 * an edit box, two texts and a card. The inflate overloads create the hierarchy and pass it to
 * bind, which finds each child by id in order and throws on the first one absent, so callers can
 * use every field without null checks.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityCancelReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the layout may use any TextView subclass here; bind's implicit cast
   * fails only for a view of an unrelated type.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText editReason;

  @NonNull
  public final TextView tvInputCountCancelReason;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final CardView viewReason;

  /**
   * Private and reached only through bind, once every lookup has succeeded.
   */
  private ActivityCancelReasonBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull EditText editReason, @NonNull TextView tvInputCountCancelReason,
      @NonNull TextView tvReason, @NonNull CardView viewReason) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editReason = editReason;
    this.tvInputCountCancelReason = tvInputCountCancelReason;
    this.tvReason = tvReason;
    this.viewReason = viewReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, which leaves adding getRoot to a container
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cancel_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelReasonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing; btn_next
      // is checked first.
      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edit_reason;
      EditText editReason = rootView.findViewById(id);
      if (editReason == null) {
        break missingId;
      }

      id = R.id.tv_input_count_cancel_reason;
      TextView tvInputCountCancelReason = rootView.findViewById(id);
      if (tvInputCountCancelReason == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.view_reason;
      CardView viewReason = rootView.findViewById(id);
      if (viewReason == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout's top element is
      // another type, even when every child was found.
      return new ActivityCancelReasonBinding((LinearLayout) rootView, btnNext, editReason,
          tvInputCountCancelReason, tvReason, viewReason);
    }
    // Example: with only edit_reason absent, id was last set to R.id.edit_reason, so the message
    // ends in id/edit_reason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
