/*
 * Gives typed access to the share dialog layout: a ConstraintLayout root and four text views.
 * inflate builds the view tree from dialog_share_we_chat and hands it to bind. bind looks up each
 * child by ID in a fixed order and stops at the first one that is absent. So a returned object
 * always holds four non-null views, and a bad layout throws instead.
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

public final class DialogShareWeChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCircle;

  @NonNull
  public final TextView tvWechat;

  private DialogShareWeChatBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tv1,
      @NonNull TextView tvCancel, @NonNull TextView tvCircle, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tvCancel = tvCancel;
    this.tvCircle = tvCircle;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareWeChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root gets no layout params from a container until
    // someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareWeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_we_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareWeChatBinding bind(@NonNull View rootView) {
    // id records which lookup failed, and the labeled block lets each missing view jump straight
    // to the error path without nesting. Lookups run tv_1, tv_cancel, tv_circle, tv_wechat. So if
    // both tv_cancel and tv_wechat are absent, only tv_cancel is reported.
    int id;
    missingId: {
      TextView tv1 = rootView.findViewById(R.id.tv_1);
      if (tv1 == null) {
        id = R.id.tv_1;
        break missingId;
      }

      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        id = R.id.tv_cancel;
        break missingId;
      }

      TextView tvCircle = rootView.findViewById(R.id.tv_circle);
      if (tvCircle == null) {
        id = R.id.tv_circle;
        break missingId;
      }

      TextView tvWechat = rootView.findViewById(R.id.tv_wechat);
      if (tvWechat == null) {
        id = R.id.tv_wechat;
        break missingId;
      }

      return new DialogShareWeChatBinding((ConstraintLayout) rootView, tv1, tvCancel, tvCircle,
          tvWechat);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message ends
    // in something like id/tv_cancel rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
