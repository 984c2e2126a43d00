/*
 * Binds the change-password layout, rooted in a LinearLayout, to typed fields: three EditText
 * views and three TextViews. inflate creates the view tree and defers to bind, which checks each
 * of the six children by id in order and throws on the first missing one, so a returned instance
 * has no null fields. Nothing here reads or checks the entered text; the fields only give access
 * to the views.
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

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Listed first, so this id is the first one bind checks and the first one reported when several
   * are missing.
   */
  @NonNull
  public final EditText etConfirmNewPwdChangePwd;

  @NonNull
  public final EditText etNewPwdChangePwd;

  @NonNull
  public final EditText etOriginPwdChangePwd;

  @NonNull
  public final TextView tvAccountChangePwd;

  @NonNull
  public final TextView tvAccountValueChangePwd;

  @NonNull
  public final TextView tvConfirmChangePwd;

  /**
   * Called only by bind, after all six lookups succeed.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etConfirmNewPwdChangePwd, @NonNull EditText etNewPwdChangePwd,
      @NonNull EditText etOriginPwdChangePwd, @NonNull TextView tvAccountChangePwd,
      @NonNull TextView tvAccountValueChangePwd, @NonNull TextView tvConfirmChangePwd) {
    this.rootView = rootView;
    this.etConfirmNewPwdChangePwd = etConfirmNewPwdChangePwd;
    this.etNewPwdChangePwd = etNewPwdChangePwd;
    this.etOriginPwdChangePwd = etOriginPwdChangePwd;
    this.tvAccountChangePwd = tvAccountChangePwd;
    this.tvAccountValueChangePwd = tvAccountValueChangePwd;
    this.tvConfirmChangePwd = tvConfirmChangePwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when present, only shapes the root's layout parameters; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.et_confirm_new_pwd_change_pwd;
      EditText etConfirmNewPwdChangePwd = rootView.findViewById(id);
      if (etConfirmNewPwdChangePwd == null) {
        break missingId;
      }

      id = R.id.et_new_pwd_change_pwd;
      EditText etNewPwdChangePwd = rootView.findViewById(id);
      if (etNewPwdChangePwd == null) {
        break missingId;
      }

      id = R.id.et_origin_pwd_change_pwd;
      EditText etOriginPwdChangePwd = rootView.findViewById(id);
      if (etOriginPwdChangePwd == null) {
        break missingId;
      }

      id = R.id.tv_account_change_pwd;
      TextView tvAccountChangePwd = rootView.findViewById(id);
      if (tvAccountChangePwd == null) {
        break missingId;
      }

      id = R.id.tv_account_value_change_pwd;
      TextView tvAccountValueChangePwd = rootView.findViewById(id);
      if (tvAccountValueChangePwd == null) {
        break missingId;
      }

      id = R.id.tv_confirm_change_pwd;
      TextView tvConfirmChangePwd = rootView.findViewById(id);
      if (tvConfirmChangePwd == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout root is another type, even
      // after every child has been found.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, etConfirmNewPwdChangePwd,
          etNewPwdChangePwd, etOriginPwdChangePwd, tvAccountChangePwd, tvAccountValueChangePwd,
          tvConfirmChangePwd);
    }
    // Example: with et_new_pwd_change_pwd absent, id holds R.id.et_new_pwd_change_pwd, and the
    // message ends with id/et_new_pwd_change_pwd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
