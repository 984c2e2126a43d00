/*
 * Maps the activity_custom_detect_module layout, rooted in a NestedScrollView, onto twenty-one
 * final child-view fields. These are buttons, text and image views, a reject panel, a module list
 * container and two plain View spacers. inflate builds the tree and delegates to bind. bind checks
 * every id in a fixed order and returns the binding only if all of them resolve. Otherwise it
 * throws a NullPointerException carrying the full resource name of the first absent id.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.alneza.detect.R;

public final class ActivityCustomDetectModuleBinding implements ViewBinding {

/**
 * The view passed to bind, cast to NestedScrollView. getRoot returns it with that type so callers
 * can use scroll-view methods without casting again.
 */
@NonNull
private final NestedScrollView rootView;


@NonNull
public final MaterialButton btnCopyOrderId;


@NonNull
public final MaterialButton btnCopyVin;


@NonNull
public final TextView btnNext;


@NonNull
public final TextView btnPreviewReport;


@NonNull
public final CardView container;


@NonNull
public final ImageView iv1;


@NonNull
public final ImageView iv2;


@NonNull
public final ImageFilterView ivReject;


@NonNull
public final ImageView ivWarningCarModel;


@NonNull
public final ImageView ivWarningVin;


@NonNull
public final ConstraintLayout layoutReject;


@NonNull
public final LinearLayout llModule;


@NonNull
public final TextView tv1;


@NonNull
public final TextView tv2;


@NonNull
public final TextView tv3;


@NonNull
public final TextView tvCarModel;


@NonNull
public final TextView tvOrderId;


@NonNull
public final TextView tvReject;


@NonNull
public final TextView tvVin;


/**
 * v1 and v2 are typed as plain View, so their lookups accept whatever widget the layout places
 * under those ids.
 */
@NonNull
public final View v1;


@NonNull
public final View v2;

/**
 * Every parameter is annotated NonNull. bind only reaches this constructor after its null checks
 * have passed, so the fields can be read without null guards.
 */
private ActivityCustomDetectModuleBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton btnCopyOrderId, @NonNull MaterialButton btnCopyVin, @NonNull TextView btnNext, @NonNull TextView btnPreviewReport, @NonNull CardView container, @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageFilterView ivReject, @NonNull ImageView ivWarningCarModel, @NonNull ImageView ivWarningVin, @NonNull ConstraintLayout layoutReject, @NonNull LinearLayout llModule, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvCarModel, @NonNull TextView tvOrderId, @NonNull TextView tvReject, @NonNull TextView tvVin, @NonNull View v1, @NonNull View v2) {
    this.rootView = rootView;
    this.btnCopyOrderId = btnCopyOrderId;
    this.btnCopyVin = btnCopyVin;
    this.btnNext = btnNext;
    this.btnPreviewReport = btnPreviewReport;
    this.container = container;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivReject = ivReject;
    this.ivWarningCarModel = ivWarningCarModel;
    this.ivWarningVin = ivWarningVin;
    this.layoutReject = layoutReject;
    this.llModule = llModule;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCarModel = tvCarModel;
    this.tvOrderId = tvOrderId;
    this.tvReject = tvReject;
    this.tvVin = tvVin;
    this.v1 = v1;
    this.v2 = v2;
}

@NonNull
@Override
public NestedScrollView getRoot() {
    return rootView;
}

/**
 * This overload is the same as calling the three-argument inflate with a null parent and no
 * attaching.
 */
@NonNull
public static ActivityCustomDetectModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityCustomDetectModuleBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
    // The root is inflated against parent but not attached, so root stays the NestedScrollView
    // rather than parent. When attachToParent is true it is added afterwards, before bind runs.
    View root = inflater.inflate(R.layout.activity_custom_detect_module, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityCustomDetectModuleBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks out of this block to the throw below. The only way to return
    // normally is the constructor call at the block's end.
    missingId:
    {
        // Checks run in the same order as the fields are declared. With btn_copy_vin and tv_vin
        // both absent, id stops at R.id.btn_copy_vin and that is the name reported.
        id = R.id.btn_copy_order_id;
        MaterialButton btnCopyOrderId = rootView.findViewById(id);
        if (btnCopyOrderId == null) {
            break missingId;
        }

        id = R.id.btn_copy_vin;
        MaterialButton btnCopyVin = rootView.findViewById(id);
        if (btnCopyVin == null) {
            break missingId;
        }

        id = R.id.btn_next;
        TextView btnNext = rootView.findViewById(id);
        if (btnNext == null) {
            break missingId;
        }

        id = R.id.btn_preview_report;
        TextView btnPreviewReport = rootView.findViewById(id);
        if (btnPreviewReport == null) {
            break missingId;
        }

        // The id name container is looked up as a CardView here. Its type in this binding follows
        // this layout only.
        id = R.id.container;
        CardView container = rootView.findViewById(id);
        if (container == null) {
            break missingId;
        }

        id = R.id.iv_1;
        ImageView iv1 = rootView.findViewById(id);
        if (iv1 == null) {
            break missingId;
        }

        id = R.id.iv_2;
        ImageView iv2 = rootView.findViewById(id);
        if (iv2 == null) {
            break missingId;
        }

        id = R.id.iv_reject;
        ImageFilterView ivReject = rootView.findViewById(id);
        if (ivReject == null) {
            break missingId;
        }

        id = R.id.iv_warning_car_model;
        ImageView ivWarningCarModel = rootView.findViewById(id);
        if (ivWarningCarModel == null) {
            break missingId;
        }

        id = R.id.iv_warning_vin;
        ImageView ivWarningVin = rootView.findViewById(id);
        if (ivWarningVin == null) {
            break missingId;
        }

        id = R.id.layout_reject;
        ConstraintLayout layoutReject = rootView.findViewById(id);
        if (layoutReject == null) {
            break missingId;
        }

        id = R.id.ll_module;
        LinearLayout llModule = rootView.findViewById(id);
        if (llModule == null) {
            break missingId;
        }

        id = R.id.tv_1;
        TextView tv1 = rootView.findViewById(id);
        if (tv1 == null) {
            break missingId;
        }

        id = R.id.tv_2;
        TextView tv2 = rootView.findViewById(id);
        if (tv2 == null) {
            break missingId;
        }

        id = R.id.tv_3;
        TextView tv3 = rootView.findViewById(id);
        if (tv3 == null) {
            break missingId;
        }

        id = R.id.tv_car_model;
        TextView tvCarModel = rootView.findViewById(id);
        if (tvCarModel == null) {
            break missingId;
        }

        id = R.id.tv_order_id;
        TextView tvOrderId = rootView.findViewById(id);
        if (tvOrderId == null) {
            break missingId;
        }

        id = R.id.tv_reject;
        TextView tvReject = rootView.findViewById(id);
        if (tvReject == null) {
            break missingId;
        }

        id = R.id.tv_vin;
        TextView tvVin = rootView.findViewById(id);
        if (tvVin == null) {
            break missingId;
        }

        // Assigning a plain View needs no narrowing, so this lookup fails only when the id is
        // absent, never because of the widget's class.
        id = R.id.v_1;
        View v1 = rootView.findViewById(id);
        if (v1 == null) {
            break missingId;
        }

        id = R.id.v_2;
        View v2 = rootView.findViewById(id);
        if (v2 == null) {
            break missingId;
        }

        // Reached only after all twenty-one lookups return non-null. The cast to NestedScrollView
        // throws ClassCastException if bind was given a view of a different type.
        return new ActivityCustomDetectModuleBinding((NestedScrollView) rootView, btnCopyOrderId,
                btnCopyVin, btnNext, btnPreviewReport, container, iv1, iv2, ivReject,
                ivWarningCarModel, ivWarningVin, layoutReject, llModule, tv1, tv2, tv3, tvCarModel,
                tvOrderId, tvReject, tvVin, v1, v2);
    }
    // getResourceName expands the remembered id into its package:type/entry form, so the exception
    // names the absent view. Nothing is created on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
