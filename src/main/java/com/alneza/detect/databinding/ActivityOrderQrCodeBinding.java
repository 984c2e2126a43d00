/*
 * Binds the activity_order_qr_code layout without data binding: it inflates the layout or takes a
 * given root, looks up the save button, two images and a text view by id, and exposes them as
 * final fields. Lookup stops at the first view not found and throws with that view's resource
 * name.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.alneza.detect.R;

public final class ActivityOrderQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSaveQrCode;

  @NonNull
  public final ImageFilterView iv1;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tv1;

  /**
   * Private so that instances are built only by bind, after every view has been found.
   */
  private ActivityOrderQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSaveQrCode, @NonNull ImageFilterView iv1,
      @NonNull ImageView ivQrCode, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.btnSaveQrCode = btnSaveQrCode;
    this.iv1 = iv1;
    this.ivQrCode = ivQrCode;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout parameters but never attaches here; attaching is done
    // below so bind always receives the layout root itself. A null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_order_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderQrCodeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets each missing view jump straight to the error path, with id still
    // holding that view's id.
    missingId: {
      id = R.id.btn_save_qr_code;
      MaterialButton btnSaveQrCode = rootView.findViewById(id);
      if (btnSaveQrCode == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageFilterView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new ActivityOrderQrCodeBinding((ConstraintLayout) rootView, btnSaveQrCode, iv1,
          ivQrCode, tv1);
    }
    // Builds the message from the full resource name, for example the name of btn_save_qr_code
    // when the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
