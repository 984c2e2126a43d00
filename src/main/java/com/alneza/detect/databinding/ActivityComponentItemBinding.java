/*
 * Binds the activity_component_item layout, whose root is a ConstraintLayout, to ten typed child
 * references. These include two nested ConstraintLayouts, two ImageFilterViews and two
 * RecyclerViews. Both inflate overloads funnel into bind. bind resolves each id inside the given
 * root, in the same order as the constructor parameters, and throws on the first one it cannot
 * find. The finished object is immutable and hands out the root through getRoot.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityComponentItemBinding implements ViewBinding {

    /**
     * rootView is both the container searched by bind and the view returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;


    @NonNull
    public final TextView btnSave;


    @NonNull
    public final ConstraintLayout clSearch;

    @NonNull
    public final EditText etSearchContentOrderSearch;


    @NonNull
    public final ImageView ivClearSearchContent;


    @NonNull
    public final ImageFilterView ivReject;


    @NonNull
    public final ImageFilterView ivSearchHeaderHome;


    @NonNull
    public final ConstraintLayout layoutReject;


    @NonNull
    public final RecyclerView rvCategory;


    @NonNull
    public final RecyclerView rvComponent;


    @NonNull
    public final TextView tvReject;

    /**
     * Parameter order here must match the argument order in bind's final call. Since most
     * parameters share a type, a swap would still compile but would wire the wrong views.
     */
    private ActivityComponentItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSave, @NonNull ConstraintLayout clSearch, @NonNull EditText etSearchContentOrderSearch, @NonNull ImageView ivClearSearchContent, @NonNull ImageFilterView ivReject, @NonNull ImageFilterView ivSearchHeaderHome, @NonNull ConstraintLayout layoutReject, @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvComponent, @NonNull TextView tvReject) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.clSearch = clSearch;
        this.etSearchContentOrderSearch = etSearchContentOrderSearch;
        this.ivClearSearchContent = ivClearSearchContent;
        this.ivReject = ivReject;
        this.ivSearchHeaderHome = ivSearchHeaderHome;
        this.layoutReject = layoutReject;
        this.rvCategory = rvCategory;
        this.rvComponent = rvComponent;
        this.tvReject = tvReject;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityComponentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityComponentItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is given attach set to false even when attachToParent is true. That way
        // root is always the layout's top view, which bind then casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_component_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityComponentItemBinding bind(@NonNull View rootView) {
        // The labeled block lets each failed lookup jump to one shared error path. id still
        // carries the value of the failing lookup when it does.
        int id;
        missingId:
        {
            // Each findViewById searches the whole subtree below rootView, so nested views such as
            // those inside cl_search or layout_reject are found without first fetching their
            // parent.
            id = R.id.btn_save;
            TextView btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.cl_search;
            ConstraintLayout clSearch = rootView.findViewById(id);
            if (clSearch == null) {
                break missingId;
            }

            id = R.id.et_search_content_order_search;
            EditText etSearchContentOrderSearch = rootView.findViewById(id);
            if (etSearchContentOrderSearch == null) {
                break missingId;
            }

            id = R.id.iv_clear_search_content;
            ImageView ivClearSearchContent = rootView.findViewById(id);
            if (ivClearSearchContent == null) {
                break missingId;
            }

            id = R.id.iv_reject;
            ImageFilterView ivReject = rootView.findViewById(id);
            if (ivReject == null) {
                break missingId;
            }

            id = R.id.iv_search_header_home;
            ImageFilterView ivSearchHeaderHome = rootView.findViewById(id);
            if (ivSearchHeaderHome == null) {
                break missingId;
            }

            id = R.id.layout_reject;
            ConstraintLayout layoutReject = rootView.findViewById(id);
            if (layoutReject == null) {
                break missingId;
            }

            // rv_category resolves only inside this root. A view with the same id name in another
            // layout does not affect this lookup.
            id = R.id.rv_category;
            RecyclerView rvCategory = rootView.findViewById(id);
            if (rvCategory == null) {
                break missingId;
            }

            id = R.id.rv_component;
            RecyclerView rvComponent = rootView.findViewById(id);
            if (rvComponent == null) {
                break missingId;
            }

            id = R.id.tv_reject;
            TextView tvReject = rootView.findViewById(id);
            if (tvReject == null) {
                break missingId;
            }

            // This point is reached only when all ten lookups returned non-null. The cast throws
            // ClassCastException if rootView is not a ConstraintLayout.
            return new ActivityComponentItemBinding((ConstraintLayout) rootView, btnSave, clSearch,
                    etSearchContentOrderSearch, ivClearSearchContent, ivReject, ivSearchHeaderHome,
                    layoutReject, rvCategory, rvComponent, tvReject);
        }
        // Reached only through a break. The id left from the failed lookup becomes a readable
        // resource name inside a NullPointerException, so a layout and binding that disagree fail
        // at bind time rather than on later use.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
