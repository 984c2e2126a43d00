/*
 * Gives typed access to the two required child views of the activity_component_capture layout.
 * inflate builds the view tree and always ends in bind, which finds the back card and the
 * container frame and stores them in final fields. getRoot returns the outer ConstraintLayout. A
 * binding object therefore exists only when both child views were found.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityComponentCaptureBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;


    @NonNull
    public final CardView btnBack;


    @NonNull
    public final FrameLayout container;

    private ActivityComponentCaptureBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnBack, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.container = container;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityComponentCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityComponentCaptureBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false so the root's layout params are resolved
        // against parent while the call still returns the layout root. Attaching is then done by
        // hand, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_component_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityComponentCaptureBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the resource last looked up, so after a break it names the absent view.
        // For example, if btn_back is found but container is not, id is left at R.id.container and
        // that name goes into the exception.
        missingId:
        {
            id = R.id.btn_back;
            CardView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            return new ActivityComponentCaptureBinding((ConstraintLayout) rootView, btnBack,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
