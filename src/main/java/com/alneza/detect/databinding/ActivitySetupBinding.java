/*
 * Holds typed references to the nine TextViews of the activity_setup layout and its
 * ConstraintLayout root. inflate produces the view tree and delegates to bind, which resolves each
 * id in turn and builds the binding only after all nine lookups succeed. The fields are final and
 * set once by the private constructor, so a binding stays pointed at the same views for its
 * lifetime.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivitySetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAppVersionSetup;

  @NonNull
  public final TextView tvCacheSetup;

  @NonNull
  public final TextView tvChangePwdSetup;

  @NonNull
  public final TextView tvCheckUpVersion;

  @NonNull
  public final TextView tvClearCacheSetup;

  @NonNull
  public final TextView tvCommonlyUsedAddress;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSignOutLogin;

  /**
   * Arguments arrive in the same order as the ids are checked in bind, which is also the field
   * order.
   */
  private ActivitySetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAppVersionSetup, @NonNull TextView tvCacheSetup,
      @NonNull TextView tvChangePwdSetup, @NonNull TextView tvCheckUpVersion,
      @NonNull TextView tvClearCacheSetup, @NonNull TextView tvCommonlyUsedAddress,
      @NonNull TextView tvCopyright, @NonNull TextView tvPrivacy, @NonNull TextView tvSignOutLogin) {
    this.rootView = rootView;
    this.tvAppVersionSetup = tvAppVersionSetup;
    this.tvCacheSetup = tvCacheSetup;
    this.tvChangePwdSetup = tvChangePwdSetup;
    this.tvCheckUpVersion = tvCheckUpVersion;
    this.tvClearCacheSetup = tvClearCacheSetup;
    this.tvCommonlyUsedAddress = tvCommonlyUsedAddress;
    this.tvCopyright = tvCopyright;
    this.tvPrivacy = tvPrivacy;
    this.tvSignOutLogin = tvSignOutLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's XML layout attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually after inflating, so inflate itself never adds the root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Nine lookups run in declared order and stop at the first null, so a layout missing both
    // tv_cache_setup and tv_privacy reports only tv_cache_setup.
    missingId: {
      id = R.id.tv_app_version_setup;
      // A view with this id but a type other than TextView or a subclass makes the cast throw
      // ClassCastException rather than reach the null check.
      TextView tvAppVersionSetup = (TextView) rootView.findViewById(id);
      if (tvAppVersionSetup == null) {
        break missingId;
      }

      id = R.id.tv_cache_setup;
      TextView tvCacheSetup = (TextView) rootView.findViewById(id);
      if (tvCacheSetup == null) {
        break missingId;
      }

      id = R.id.tv_change_pwd_setup;
      TextView tvChangePwdSetup = (TextView) rootView.findViewById(id);
      if (tvChangePwdSetup == null) {
        break missingId;
      }

      id = R.id.tv_check_up_version;
      TextView tvCheckUpVersion = (TextView) rootView.findViewById(id);
      if (tvCheckUpVersion == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache_setup;
      TextView tvClearCacheSetup = (TextView) rootView.findViewById(id);
      if (tvClearCacheSetup == null) {
        break missingId;
      }

      id = R.id.tv_commonly_used_address;
      TextView tvCommonlyUsedAddress = (TextView) rootView.findViewById(id);
      if (tvCommonlyUsedAddress == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = (TextView) rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = (TextView) rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_sign_out_login;
      TextView tvSignOutLogin = (TextView) rootView.findViewById(id);
      if (tvSignOutLogin == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout.
      return new ActivitySetupBinding((ConstraintLayout) rootView, tvAppVersionSetup, tvCacheSetup,
          tvChangePwdSetup, tvCheckUpVersion, tvClearCacheSetup, tvCommonlyUsedAddress,
          tvCopyright, tvPrivacy, tvSignOutLogin);
    }
    // Runs only after a break, when id holds the value of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
