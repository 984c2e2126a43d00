/*
 * Binds the eighteen child views of the activity_invitation_code layout to typed, non-null fields,
 * so callers can read them without their own lookups. Both inflate overloads inflate the layout
 * and pass its root to bind; bind can also be called directly on a root that is already inflated.
 * bind checks each id in a fixed order and keeps the last id it tried in a local variable. When a
 * lookup returns null, control leaves the labeled block and the exception names that id. Once the
 * binding exists it is only a holder of view references and does no further work.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityInvitationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow flow1InvitationCode;

  @NonNull
  public final View guideLine1InvitationCode;

  @NonNull
  public final ImageView ivBgInvitationCode;

  /**
   * The four ImageFilterView code fields and the four TextView code fields are bound separately.
   * bind ties no image to any text view; each is just its own id lookup.
   */
  @NonNull
  public final ImageFilterView ivFirstCode;

  @NonNull
  public final ImageFilterView ivFourthCode;

  @NonNull
  public final ImageFilterView ivSecondCode;

  @NonNull
  public final ImageFilterView ivThirdCode;

  @NonNull
  public final TextView rewardInviteDetectInvitationCode;

  @NonNull
  public final TextView tvDetectTitleInvitationCode;

  @NonNull
  public final TextView tvFirstCode;

  @NonNull
  public final TextView tvFourthCode;

  @NonNull
  public final TextView tvInviteDetectInvitationCode;

  @NonNull
  public final TextView tvInviteNow;

  @NonNull
  public final TextView tvInviteRulesInvitationCode;

  @NonNull
  public final TextView tvInviteRulesTitleInvitationCode;

  @NonNull
  public final TextView tvMyInvitationCode;

  @NonNull
  public final TextView tvSecondCode;

  @NonNull
  public final TextView tvThirdCode;

  /**
   * The parameters come in the same order that bind passes its locals. Several neighbours share a
   * type, such as the four ImageFilterViews and the many TextViews, so swapping two of them would
   * still compile and silently cross the fields.
   */
  private ActivityInvitationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow flow1InvitationCode, @NonNull View guideLine1InvitationCode,
      @NonNull ImageView ivBgInvitationCode, @NonNull ImageFilterView ivFirstCode,
      @NonNull ImageFilterView ivFourthCode, @NonNull ImageFilterView ivSecondCode,
      @NonNull ImageFilterView ivThirdCode,
      @NonNull TextView rewardInviteDetectInvitationCode,
      @NonNull TextView tvDetectTitleInvitationCode, @NonNull TextView tvFirstCode,
      @NonNull TextView tvFourthCode, @NonNull TextView tvInviteDetectInvitationCode,
      @NonNull TextView tvInviteNow, @NonNull TextView tvInviteRulesInvitationCode,
      @NonNull TextView tvInviteRulesTitleInvitationCode, @NonNull TextView tvMyInvitationCode,
      @NonNull TextView tvSecondCode, @NonNull TextView tvThirdCode) {
    this.rootView = rootView;
    this.flow1InvitationCode = flow1InvitationCode;
    this.guideLine1InvitationCode = guideLine1InvitationCode;
    this.ivBgInvitationCode = ivBgInvitationCode;
    this.ivFirstCode = ivFirstCode;
    this.ivFourthCode = ivFourthCode;
    this.ivSecondCode = ivSecondCode;
    this.ivThirdCode = ivThirdCode;
    this.rewardInviteDetectInvitationCode = rewardInviteDetectInvitationCode;
    this.tvDetectTitleInvitationCode = tvDetectTitleInvitationCode;
    this.tvFirstCode = tvFirstCode;
    this.tvFourthCode = tvFourthCode;
    this.tvInviteDetectInvitationCode = tvInviteDetectInvitationCode;
    this.tvInviteNow = tvInviteNow;
    this.tvInviteRulesInvitationCode = tvInviteRulesInvitationCode;
    this.tvInviteRulesTitleInvitationCode = tvInviteRulesTitleInvitationCode;
    this.tvMyInvitationCode = tvMyInvitationCode;
    this.tvSecondCode = tvSecondCode;
    this.tvThirdCode = tvThirdCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still given to the inflater so it can derive layout parameters, but attaching
    // is delayed to addView so that bind receives the layout root. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_invitation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitationCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block early skips the constructor. The code after the block runs only when some
    // lookup returned null.
    missingId: {
      // The lookup order decides which id gets reported. For example, if both iv_second_code and
      // tv_invite_now are missing, the message names iv_second_code, because it is checked first
      // and nothing after it is tried.
      id = R.id.flow_1_invitation_code;
      Flow flow1InvitationCode = rootView.findViewById(id);
      if (flow1InvitationCode == null) {
        break missingId;
      }

      id = R.id.guide_line_1_invitation_code;
      View guideLine1InvitationCode = rootView.findViewById(id);
      if (guideLine1InvitationCode == null) {
        break missingId;
      }

      id = R.id.iv_bg_invitation_code;
      ImageView ivBgInvitationCode = rootView.findViewById(id);
      if (ivBgInvitationCode == null) {
        break missingId;
      }

      id = R.id.iv_first_code;
      ImageFilterView ivFirstCode = rootView.findViewById(id);
      if (ivFirstCode == null) {
        break missingId;
      }

      id = R.id.iv_fourth_code;
      ImageFilterView ivFourthCode = rootView.findViewById(id);
      if (ivFourthCode == null) {
        break missingId;
      }

      id = R.id.iv_second_code;
      ImageFilterView ivSecondCode = rootView.findViewById(id);
      if (ivSecondCode == null) {
        break missingId;
      }

      id = R.id.iv_third_code;
      ImageFilterView ivThirdCode = rootView.findViewById(id);
      if (ivThirdCode == null) {
        break missingId;
      }

      id = R.id.reward_invite_detect_invitation_code;
      TextView rewardInviteDetectInvitationCode = rootView.findViewById(id);
      if (rewardInviteDetectInvitationCode == null) {
        break missingId;
      }

      id = R.id.tv_detect_title_invitation_code;
      TextView tvDetectTitleInvitationCode = rootView.findViewById(id);
      if (tvDetectTitleInvitationCode == null) {
        break missingId;
      }

      id = R.id.tv_first_code;
      TextView tvFirstCode = rootView.findViewById(id);
      if (tvFirstCode == null) {
        break missingId;
      }

      id = R.id.tv_fourth_code;
      TextView tvFourthCode = rootView.findViewById(id);
      if (tvFourthCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_detect_invitation_code;
      TextView tvInviteDetectInvitationCode = rootView.findViewById(id);
      if (tvInviteDetectInvitationCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_now;
      TextView tvInviteNow = rootView.findViewById(id);
      if (tvInviteNow == null) {
        break missingId;
      }

      id = R.id.tv_invite_rules_invitation_code;
      TextView tvInviteRulesInvitationCode = rootView.findViewById(id);
      if (tvInviteRulesInvitationCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_rules_title_invitation_code;
      TextView tvInviteRulesTitleInvitationCode = rootView.findViewById(id);
      if (tvInviteRulesTitleInvitationCode == null) {
        break missingId;
      }

      id = R.id.tv_my_invitation_code;
      TextView tvMyInvitationCode = rootView.findViewById(id);
      if (tvMyInvitationCode == null) {
        break missingId;
      }

      id = R.id.tv_second_code;
      TextView tvSecondCode = rootView.findViewById(id);
      if (tvSecondCode == null) {
        break missingId;
      }

      id = R.id.tv_third_code;
      TextView tvThirdCode = rootView.findViewById(id);
      if (tvThirdCode == null) {
        break missingId;
      }

      // This line is reached only after all eighteen lookups returned non-null views. The
      // unchecked cast here throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityInvitationCodeBinding((ConstraintLayout) rootView, flow1InvitationCode,
          guideLine1InvitationCode, ivBgInvitationCode, ivFirstCode, ivFourthCode, ivSecondCode,
          ivThirdCode, rewardInviteDetectInvitationCode, tvDetectTitleInvitationCode, tvFirstCode,
          tvFourthCode, tvInviteDetectInvitationCode, tvInviteNow, tvInviteRulesInvitationCode,
          tvInviteRulesTitleInvitationCode, tvMyInvitationCode, tvSecondCode, tvThirdCode);
    }
    // Converts the integer id to its resource name so the message points at the exact view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
