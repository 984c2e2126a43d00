/*
 * Typed view holder for activity_basic_info_custom, exposing its ConstraintLayout root and 27
 * required child views as final, non-null fields. inflate creates the tree and delegates to bind.
 * bind resolves every child with findViewById in the order the fields are declared, then either
 * builds the binding or throws a NullPointerException for the first id not found. Nothing is
 * cached, so each inflate produces an independent tree and binding.
 */
package com.alneza.detect.databinding;

import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityBasicInfoCustomBinding implements ViewBinding {
  /**
   * Held privately and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ConstraintLayout clTopOption;

  /**
   * The binding keeps no relation between views. Any grouping suggested by the ids, such as three
   * cards and three add icons, exists only in the code that uses these fields.
   */
  @NonNull
  public final CardView cv1;

  @NonNull
  public final CardView cv2;

  @NonNull
  public final CardView cv3;

  @NonNull
  public final FrameLayout flBottomBasicInfo;

  @NonNull
  public final ImageView iv1Add;

  @NonNull
  public final ImageView iv2Add;

  @NonNull
  public final ImageView iv3Add;

  @NonNull
  public final ImageView ivCloseZoomImg;

  @NonNull
  public final ImageView ivDelDrivingLicenseFront;

  @NonNull
  public final ImageView ivDelDrivingLicenseObverse;

  @NonNull
  public final ImageView ivDelRegistrationCertificate;

  @NonNull
  public final ImageView ivDrivingLicenseFront;

  @NonNull
  public final ImageView ivDrivingLicenseObverse;

  @NonNull
  public final ImageView ivRegistrationCertificate;

  @NonNull
  public final ImageFilterView ivReject;

  @NonNull
  public final ImageView ivZoomDrivingLicense;

  /**
   * The view under keyboard_view must be this framework class or a subclass; otherwise the
   * assignment in bind fails with a ClassCastException rather than a null check.
   */
  @NonNull
  public final KeyboardView keyboardView;

  @NonNull
  public final ConstraintLayout layoutReject;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDrivingLicenseFront;

  @NonNull
  public final TextView tvReject;

  /**
   * Plain View fields accept any view class, so these four ids only need to exist somewhere under
   * the root.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View viewDrivingLicenseFront;

  @NonNull
  public final View viewPlaceholderCertificateInfo;

  @NonNull
  public final View viewTop1;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found. The constructor itself just stores the references without checking them.
   */
  private ActivityBasicInfoCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNext, @NonNull ConstraintLayout clTopOption, @NonNull CardView cv1,
      @NonNull CardView cv2, @NonNull CardView cv3, @NonNull FrameLayout flBottomBasicInfo,
      @NonNull ImageView iv1Add, @NonNull ImageView iv2Add, @NonNull ImageView iv3Add,
      @NonNull ImageView ivCloseZoomImg, @NonNull ImageView ivDelDrivingLicenseFront,
      @NonNull ImageView ivDelDrivingLicenseObverse, @NonNull ImageView ivDelRegistrationCertificate,
      @NonNull ImageView ivDrivingLicenseFront, @NonNull ImageView ivDrivingLicenseObverse,
      @NonNull ImageView ivRegistrationCertificate, @NonNull ImageFilterView ivReject,
      @NonNull ImageView ivZoomDrivingLicense, @NonNull KeyboardView keyboardView,
      @NonNull ConstraintLayout layoutReject, @NonNull LinearLayout llContent,
      @NonNull TextView tvDrivingLicenseFront, @NonNull TextView tvReject, @NonNull View view1,
      @NonNull View viewDrivingLicenseFront, @NonNull View viewPlaceholderCertificateInfo,
      @NonNull View viewTop1) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clTopOption = clTopOption;
    this.cv1 = cv1;
    this.cv2 = cv2;
    this.cv3 = cv3;
    this.flBottomBasicInfo = flBottomBasicInfo;
    this.iv1Add = iv1Add;
    this.iv2Add = iv2Add;
    this.iv3Add = iv3Add;
    this.ivCloseZoomImg = ivCloseZoomImg;
    this.ivDelDrivingLicenseFront = ivDelDrivingLicenseFront;
    this.ivDelDrivingLicenseObverse = ivDelDrivingLicenseObverse;
    this.ivDelRegistrationCertificate = ivDelRegistrationCertificate;
    this.ivDrivingLicenseFront = ivDrivingLicenseFront;
    this.ivDrivingLicenseObverse = ivDrivingLicenseObverse;
    this.ivRegistrationCertificate = ivRegistrationCertificate;
    this.ivReject = ivReject;
    this.ivZoomDrivingLicense = ivZoomDrivingLicense;
    this.keyboardView = keyboardView;
    this.layoutReject = layoutReject;
    this.llContent = llContent;
    this.tvDrivingLicenseFront = tvDrivingLicenseFront;
    this.tvReject = tvReject;
    this.view1 = view1;
    this.viewDrivingLicenseFront = viewDrivingLicenseFront;
    this.viewPlaceholderCertificateInfo = viewPlaceholderCertificateInfo;
    this.viewTop1 = viewTop1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call: the top of the tree that bind searched.
    return rootView;
  }

  @NonNull
  public static ActivityBasicInfoCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ActivityBasicInfoCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout params compatible with the
    // parent, while the add step stays under the check below.
    View root = inflater.inflate(R.layout.activity_basic_info_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicInfoCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id first and breaks on null, so the first absent view stops the lookups and
    // id still names it. For example, if keyboard_view is missing, the 18 earlier lookups succeed,
    // the exception reports keyboard_view, and no later id is checked.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      // If an id occurs more than once, findViewById returns the first match in a depth-first walk
      // from the root, so only that view is bound.
      id = R.id.cl_top_option;
      ConstraintLayout clTopOption = rootView.findViewById(id);
      if (clTopOption == null) {
        break missingId;
      }

      id = R.id.cv_1;
      CardView cv1 = rootView.findViewById(id);
      if (cv1 == null) {
        break missingId;
      }

      id = R.id.cv_2;
      CardView cv2 = rootView.findViewById(id);
      if (cv2 == null) {
        break missingId;
      }

      id = R.id.cv_3;
      CardView cv3 = rootView.findViewById(id);
      if (cv3 == null) {
        break missingId;
      }

      id = R.id.fl_bottom_basic_info;
      FrameLayout flBottomBasicInfo = rootView.findViewById(id);
      if (flBottomBasicInfo == null) {
        break missingId;
      }

      id = R.id.iv_1_add;
      ImageView iv1Add = rootView.findViewById(id);
      if (iv1Add == null) {
        break missingId;
      }

      id = R.id.iv_2_add;
      ImageView iv2Add = rootView.findViewById(id);
      if (iv2Add == null) {
        break missingId;
      }

      id = R.id.iv_3_add;
      ImageView iv3Add = rootView.findViewById(id);
      if (iv3Add == null) {
        break missingId;
      }

      id = R.id.iv_close_zoom_img;
      ImageView ivCloseZoomImg = rootView.findViewById(id);
      if (ivCloseZoomImg == null) {
        break missingId;
      }

      id = R.id.iv_del_driving_license_front;
      ImageView ivDelDrivingLicenseFront = rootView.findViewById(id);
      if (ivDelDrivingLicenseFront == null) {
        break missingId;
      }

      id = R.id.iv_del_driving_license_obverse;
      ImageView ivDelDrivingLicenseObverse = rootView.findViewById(id);
      if (ivDelDrivingLicenseObverse == null) {
        break missingId;
      }

      id = R.id.iv_del_registration_certificate;
      ImageView ivDelRegistrationCertificate = rootView.findViewById(id);
      if (ivDelRegistrationCertificate == null) {
        break missingId;
      }

      id = R.id.iv_driving_license_front;
      ImageView ivDrivingLicenseFront = rootView.findViewById(id);
      if (ivDrivingLicenseFront == null) {
        break missingId;
      }

      id = R.id.iv_driving_license_obverse;
      ImageView ivDrivingLicenseObverse = rootView.findViewById(id);
      if (ivDrivingLicenseObverse == null) {
        break missingId;
      }

      id = R.id.iv_registration_certificate;
      ImageView ivRegistrationCertificate = rootView.findViewById(id);
      if (ivRegistrationCertificate == null) {
        break missingId;
      }

      id = R.id.iv_reject;
      ImageFilterView ivReject = rootView.findViewById(id);
      if (ivReject == null) {
        break missingId;
      }

      id = R.id.iv_zoom_driving_license;
      ImageView ivZoomDrivingLicense = rootView.findViewById(id);
      if (ivZoomDrivingLicense == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      KeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.layout_reject;
      ConstraintLayout layoutReject = rootView.findViewById(id);
      if (layoutReject == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_driving_license_front;
      TextView tvDrivingLicenseFront = rootView.findViewById(id);
      if (tvDrivingLicenseFront == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = rootView.findViewById(id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_driving_license_front;
      View viewDrivingLicenseFront = rootView.findViewById(id);
      if (viewDrivingLicenseFront == null) {
        break missingId;
      }

      id = R.id.view_placeholder_certificate_info;
      View viewPlaceholderCertificateInfo = rootView.findViewById(id);
      if (viewPlaceholderCertificateInfo == null) {
        break missingId;
      }

      id = R.id.view_top_1;
      View viewTop1 = rootView.findViewById(id);
      if (viewTop1 == null) {
        break missingId;
      }

      // The cast matches the getRoot type. A layout whose root is another class fails here with
      // ClassCastException, after all 27 lookups pass.
      return new ActivityBasicInfoCustomBinding((ConstraintLayout) rootView, btnNext, clTopOption,
          cv1, cv2, cv3, flBottomBasicInfo, iv1Add, iv2Add, iv3Add, ivCloseZoomImg,
          ivDelDrivingLicenseFront, ivDelDrivingLicenseObverse, ivDelRegistrationCertificate,
          ivDrivingLicenseFront, ivDrivingLicenseObverse, ivRegistrationCertificate, ivReject,
          ivZoomDrivingLicense, keyboardView, layoutReject, llContent, tvDrivingLicenseFront,
          tvReject, view1, viewDrivingLicenseFront, viewPlaceholderCertificateInfo, viewTop1);
    }
    // getResourceName gives the package:type/entry form. For example, a missing cv_1 yields
    // "Missing required view with ID: com.alneza.detect:id/cv_1".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null ensures callers never hold a binding with a missing
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
