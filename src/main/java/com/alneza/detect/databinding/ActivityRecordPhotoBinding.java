/*
 * Gives typed access to the activity_record_photo layout: a LinearLayout root holding a TextView,
 * an EditText, a RecyclerView and a second TextView. Callers either inflate, which builds the tree
 * and then binds it, or bind a tree they already have. Both paths end in the same id checks, so a
 * returned binding always has all four views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityRecordPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText editRemark;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvInputCountRecordPhoto;

  private ActivityRecordPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull EditText editRemark, @NonNull RecyclerView rvPhoto,
      @NonNull TextView tvInputCountRecordPhoto) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editRemark = editRemark;
    this.rvPhoto = rvPhoto;
    this.tvInputCountRecordPhoto = tvInputCountRecordPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attaching happens below, and only if asked.
    View root = inflater.inflate(R.layout.activity_record_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_next;
      // findViewById searches rootView and its descendants; the cast throws ClassCastException if
      // the view with this id is not a TextView or subclass.
      TextView btnNext = (TextView) rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edit_remark;
      // The same check repeats for each id; a null result jumps straight past the constructor to
      // the exception.
      EditText editRemark = (EditText) rootView.findViewById(id);
      if (editRemark == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = (RecyclerView) rootView.findViewById(id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_input_count_record_photo;
      TextView tvInputCountRecordPhoto = (TextView) rootView.findViewById(id);
      if (tvInputCountRecordPhoto == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new ActivityRecordPhotoBinding((LinearLayout) rootView, btnNext, editRemark, rvPhoto,
          tvInputCountRecordPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name, e.g. the package-qualified
    // id name of rv_photo when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
