/*
 * Maps the "me" fragment layout onto fifteen typed child fields under a NestedScrollView root.
 * Both inflate overloads inflate fragment_me and pass the result to bind. bind looks up every
 * child in the order the fields are declared and throws on the first ID it cannot find. A caller
 * therefore gets either a binding with all fifteen views present or an exception naming the
 * missing one.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.alneza.detect.R;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot returns that type and bind requires the layout's top
   * element to be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnInviteCode;

  @NonNull
  public final ImageFilterView iv6Me;

  @NonNull
  public final ImageFilterView ivBannerAd;

  @NonNull
  public final ImageFilterView ivNotReadMe;

  @NonNull
  public final ImageView ivUserAvatarMe;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvMyFavorites;

  @NonNull
  public final TextView tvMyInvite;

  @NonNull
  public final TextView tvMyLearn;

  @NonNull
  public final TextView tvMyMessage;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSet;

  /**
   * Although it sits among the text fields, this one is a MaterialButton, and bind casts the view
   * found at tv_tag to that type.
   */
  @NonNull
  public final MaterialButton tvTag;

  /**
   * Arguments follow the field order. Nine of them are TextView and three are ImageFilterView, so
   * swapping two of the same type still compiles but binds the wrong views; keep this list and the
   * call in bind in step.
   */
  private FragmentMeBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnInviteCode, @NonNull ImageFilterView iv6Me,
      @NonNull ImageFilterView ivBannerAd, @NonNull ImageFilterView ivNotReadMe,
      @NonNull ImageView ivUserAvatarMe, @NonNull TextView tvFeedback, @NonNull TextView tvIntegral,
      @NonNull TextView tvMyFavorites, @NonNull TextView tvMyInvite, @NonNull TextView tvMyLearn,
      @NonNull TextView tvMyMessage, @NonNull TextView tvNickname, @NonNull TextView tvPhone,
      @NonNull TextView tvSet, @NonNull MaterialButton tvTag) {
    this.rootView = rootView;
    this.btnInviteCode = btnInviteCode;
    this.iv6Me = iv6Me;
    this.ivBannerAd = ivBannerAd;
    this.ivNotReadMe = ivNotReadMe;
    this.ivUserAvatarMe = ivUserAvatarMe;
    this.tvFeedback = tvFeedback;
    this.tvIntegral = tvIntegral;
    this.tvMyFavorites = tvMyFavorites;
    this.tvMyInvite = tvMyInvite;
    this.tvMyLearn = tvMyLearn;
    this.tvMyMessage = tvMyMessage;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
    this.tvSet = tvSet;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. When attachToParent is true, a null parent makes
    // the following addView throw.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups run in declaration order. For example, if tv_nickname and tv_set are both
    // missing, the first eleven succeed, tv_nickname breaks out, and tv_set is never checked.
    missingId: {
      MaterialButton btnInviteCode = rootView.findViewById(R.id.btn_invite_code);
      if (btnInviteCode == null) {
        id = R.id.btn_invite_code;
        break missingId;
      }

      // ImageFilterView is a ConstraintLayout helper widget, so the layout must use that class or
      // a subclass for this ID, or the typed assignment throws ClassCastException.
      ImageFilterView iv6Me = rootView.findViewById(R.id.iv_6_me);
      if (iv6Me == null) {
        id = R.id.iv_6_me;
        break missingId;
      }

      ImageFilterView ivBannerAd = rootView.findViewById(R.id.iv_banner_ad);
      if (ivBannerAd == null) {
        id = R.id.iv_banner_ad;
        break missingId;
      }

      ImageFilterView ivNotReadMe = rootView.findViewById(R.id.iv_not_read_me);
      if (ivNotReadMe == null) {
        id = R.id.iv_not_read_me;
        break missingId;
      }

      // Unlike the three ImageFilterView fields before it, this one is a plain ImageView, so any
      // ImageView subtype in the layout is accepted.
      ImageView ivUserAvatarMe = rootView.findViewById(R.id.iv_user_avatar_me);
      if (ivUserAvatarMe == null) {
        id = R.id.iv_user_avatar_me;
        break missingId;
      }

      TextView tvFeedback = rootView.findViewById(R.id.tv_feedback);
      if (tvFeedback == null) {
        id = R.id.tv_feedback;
        break missingId;
      }

      TextView tvIntegral = rootView.findViewById(R.id.tv_integral);
      if (tvIntegral == null) {
        id = R.id.tv_integral;
        break missingId;
      }

      TextView tvMyFavorites = rootView.findViewById(R.id.tv_my_favorites);
      if (tvMyFavorites == null) {
        id = R.id.tv_my_favorites;
        break missingId;
      }

      TextView tvMyInvite = rootView.findViewById(R.id.tv_my_invite);
      if (tvMyInvite == null) {
        id = R.id.tv_my_invite;
        break missingId;
      }

      TextView tvMyLearn = rootView.findViewById(R.id.tv_my_learn);
      if (tvMyLearn == null) {
        id = R.id.tv_my_learn;
        break missingId;
      }

      TextView tvMyMessage = rootView.findViewById(R.id.tv_my_message);
      if (tvMyMessage == null) {
        id = R.id.tv_my_message;
        break missingId;
      }

      TextView tvNickname = rootView.findViewById(R.id.tv_nickname);
      if (tvNickname == null) {
        id = R.id.tv_nickname;
        break missingId;
      }

      TextView tvPhone = rootView.findViewById(R.id.tv_phone);
      if (tvPhone == null) {
        id = R.id.tv_phone;
        break missingId;
      }

      TextView tvSet = rootView.findViewById(R.id.tv_set);
      if (tvSet == null) {
        id = R.id.tv_set;
        break missingId;
      }

      // This lookup is typed as MaterialButton, so a plain TextView placed at this ID would throw
      // ClassCastException rather than report a missing view.
      MaterialButton tvTag = rootView.findViewById(R.id.tv_tag);
      if (tvTag == null) {
        id = R.id.tv_tag;
        break missingId;
      }

      // Built only after all fifteen lookups pass. The cast requires the inflated root to be a
      // NestedScrollView.
      return new FragmentMeBinding((NestedScrollView) rootView, btnInviteCode, iv6Me, ivBannerAd,
          ivNotReadMe, ivUserAvatarMe, tvFeedback, tvIntegral, tvMyFavorites, tvMyInvite, tvMyLearn,
          tvMyMessage, tvNickname, tvPhone, tvSet, tvTag);
    }
    // id holds the first missing ID, and getResourceName turns it into its readable
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
