/*
 * Gives direct, non-null references to the seven child views of the activity_overview layout under
 * its LinearLayoutCompat root. inflate creates that tree and passes its root to bind, optionally
 * adding it to a parent first. bind finds each child by ID in the order written and returns a new
 * instance only when every lookup succeeds; otherwise it throws with the resource name of the
 * first missing ID.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityOverviewBinding implements ViewBinding {
  /**
   * The root passed to bind; the seven public fields are views found beneath it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etRemarkOverview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvOverview;

  @NonNull
  public final TextView tvInputCountOverview;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSaveOverview;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind, which has already checked each view for null.
   */
  private ActivityOverviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etRemarkOverview, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvOverview, @NonNull TextView tvInputCountOverview,
      @NonNull TextView tvReset, @NonNull TextView tvSaveOverview, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etRemarkOverview = etRemarkOverview;
    this.ivBack = ivBack;
    this.rvOverview = rvOverview;
    this.tvInputCountOverview = tvInputCountOverview;
    this.tvReset = tvReset;
    this.tvSaveOverview = tvSaveOverview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching; the caller gets a detached root.
   */
  @NonNull
  public static ActivityOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; passing false keeps the return value the inflated
    // root, which bind then searches.
    View root = inflater.inflate(R.layout.activity_overview, parent, false);
    // Attaching is done manually here, so this branch needs a non-null parent or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOverviewBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after an early exit, it holds the ID of the view
    // that was not found.
    int id;
    // Each lookup breaks out of this block on null, so the throw after it runs only when a view is
    // missing.
    missingId: {
      id = R.id.et_remark_overview;
      EditText etRemarkOverview = rootView.findViewById(R.id.et_remark_overview);
      if (etRemarkOverview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_overview;
      RecyclerView rvOverview = rootView.findViewById(R.id.rv_overview);
      if (rvOverview == null) {
        break missingId;
      }

      id = R.id.tv_input_count_overview;
      TextView tvInputCountOverview = rootView.findViewById(R.id.tv_input_count_overview);
      if (tvInputCountOverview == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = rootView.findViewById(R.id.tv_reset);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_save_overview;
      TextView tvSaveOverview = rootView.findViewById(R.id.tv_save_overview);
      if (tvSaveOverview == null) {
        break missingId;
      }

      // If every earlier view exists but tv_title does not, id is R.id.tv_title at the break, and
      // the message ends in that ID's full resource name.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new ActivityOverviewBinding((LinearLayoutCompat) rootView, etRemarkOverview, ivBack,
          rvOverview, tvInputCountOverview, tvReset, tvSaveOverview, tvTitle);
    }
    // getResourceName gives the package:type/entry form, e.g. com.alneza.detect:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
