/*
 * Binds the activity_order_remark_create layout: it inflates the layout or takes a given root,
 * looks up the save button, the remark edit field and an input-count text view by id, and keeps
 * them as final fields. The first view not found stops the lookup and raises an error naming it.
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
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityOrderRemarkCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText editRemark;

  @NonNull
  public final TextView tvInputCountOrderRemarkCreate;

  /**
   * Private so that instances exist only after bind has found all three views.
   */
  private ActivityOrderRemarkCreateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSave, @NonNull EditText editRemark,
      @NonNull TextView tvInputCountOrderRemarkCreate) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editRemark = editRemark;
    this.tvInputCountOrderRemarkCreate = tvInputCountOrderRemarkCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderRemarkCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderRemarkCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately so bind always works on the inflated root; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_order_remark_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderRemarkCreateBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Checks run in the order save button, edit field, counter, so the error names the first one
    // missing.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_remark;
      EditText editRemark = rootView.findViewById(id);
      if (editRemark == null) {
        break missingId;
      }

      id = R.id.tv_input_count_order_remark_create;
      TextView tvInputCountOrderRemarkCreate = rootView.findViewById(id);
      if (tvInputCountOrderRemarkCreate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityOrderRemarkCreateBinding((LinearLayout) rootView, btnSave, editRemark,
          tvInputCountOrderRemarkCreate);
    }
    // The full resource name of the missing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
