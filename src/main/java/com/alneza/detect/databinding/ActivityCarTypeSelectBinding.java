/*
 * Binds the car-type selection layout to typed final fields: an IndexBar with a hint text, three
 * lists (two of them of the project's MyRecyclerView type), two ConstraintLayout sections, and
 * several images and plain views. Callers get an instance from inflate, which inflates the layout
 * and calls bind, or from bind on an existing view. bind resolves every child by id in declaration
 * order and builds the object only when all are present, throwing on the first missing id, so
 * callers can use every field without null checks. getRoot returns the ConstraintLayout at the top
 * of the layout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;
import com.alneza.detect.widget.indexbar.IndexBar;
import com.alneza.detect.widget.sticky.MyRecyclerView;

public final class ActivityCarTypeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCarSeries;

  @NonNull
  public final ConstraintLayout clCarType;

  /**
   * Typed as the project's IndexBar, so bind's assignment throws ClassCastException if the view
   * with id indexBar is some other class.
   */
  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final ImageFilterView ivGrayBg2CarTypeSelect;

  @NonNull
  public final ImageFilterView ivGrayBgCarTypeSelect;

  @NonNull
  public final ImageView ivNext2CarTypeSelect;

  @NonNull
  public final ImageView ivNextCarTypeSelect;

  /**
   * rvCarSeries and rvCarType are MyRecyclerView, while rvCarTypeSelect is a plain RecyclerView;
   * the layout must declare matching classes for bind's implicit casts to succeed.
   */
  @NonNull
  public final MyRecyclerView rvCarSeries;

  @NonNull
  public final MyRecyclerView rvCarType;

  @NonNull
  public final RecyclerView rvCarTypeSelect;

  @NonNull
  public final TextView tvSearchCarTypeSelect;

  @NonNull
  public final TextView tvSideBarHint;

  /**
   * Typed as plain View, so any widget with this id satisfies bind.
   */
  @NonNull
  public final View viewPutAwaySeriesCarTypeSelect;

  @NonNull
  public final View viewPutAwayTypeCarTypeSelect;

  /**
   * Private and called only from bind with views already checked non-null, so each final field is
   * assigned exactly once.
   */
  private ActivityCarTypeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCarSeries, @NonNull ConstraintLayout clCarType,
      @NonNull IndexBar indexBar, @NonNull ImageFilterView ivGrayBg2CarTypeSelect,
      @NonNull ImageFilterView ivGrayBgCarTypeSelect, @NonNull ImageView ivNext2CarTypeSelect,
      @NonNull ImageView ivNextCarTypeSelect, @NonNull MyRecyclerView rvCarSeries,
      @NonNull MyRecyclerView rvCarType, @NonNull RecyclerView rvCarTypeSelect,
      @NonNull TextView tvSearchCarTypeSelect, @NonNull TextView tvSideBarHint,
      @NonNull View viewPutAwaySeriesCarTypeSelect, @NonNull View viewPutAwayTypeCarTypeSelect) {
    this.rootView = rootView;
    this.clCarSeries = clCarSeries;
    this.clCarType = clCarType;
    this.indexBar = indexBar;
    this.ivGrayBg2CarTypeSelect = ivGrayBg2CarTypeSelect;
    this.ivGrayBgCarTypeSelect = ivGrayBgCarTypeSelect;
    this.ivNext2CarTypeSelect = ivNext2CarTypeSelect;
    this.ivNextCarTypeSelect = ivNextCarTypeSelect;
    this.rvCarSeries = rvCarSeries;
    this.rvCarType = rvCarType;
    this.rvCarTypeSelect = rvCarTypeSelect;
    this.tvSearchCarTypeSelect = tvSearchCarTypeSelect;
    this.tvSideBarHint = tvSideBarHint;
    this.viewPutAwaySeriesCarTypeSelect = viewPutAwaySeriesCarTypeSelect;
    this.viewPutAwayTypeCarTypeSelect = viewPutAwayTypeCarTypeSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false; the returned root is not added
    // to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout parameters, because attachToRoot is false.
    View root = inflater.inflate(R.layout.activity_car_type_select, parent, false);
    // parent must be non-null when this is true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind then throws, the root stays added to parent.
    return bind(root);
  }

  /**
   * Looks views up through rootView, which searches rootView itself and all its descendants, so an
   * id can sit anywhere in the tree, including inside clCarSeries or clCarType.
   */
  @NonNull
  public static ActivityCarTypeSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.cl_car_series;
      ConstraintLayout clCarSeries = rootView.findViewById(id);
      if (clCarSeries == null) {
        break missingId;
      }

      id = R.id.cl_car_type;
      ConstraintLayout clCarType = rootView.findViewById(id);
      if (clCarType == null) {
        break missingId;
      }

      id = R.id.indexBar;
      IndexBar indexBar = rootView.findViewById(id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.iv_gray_bg_2_car_type_select;
      ImageFilterView ivGrayBg2CarTypeSelect = rootView.findViewById(id);
      if (ivGrayBg2CarTypeSelect == null) {
        break missingId;
      }

      id = R.id.iv_gray_bg_car_type_select;
      ImageFilterView ivGrayBgCarTypeSelect = rootView.findViewById(id);
      if (ivGrayBgCarTypeSelect == null) {
        break missingId;
      }

      id = R.id.iv_next_2_car_type_select;
      ImageView ivNext2CarTypeSelect = rootView.findViewById(id);
      if (ivNext2CarTypeSelect == null) {
        break missingId;
      }

      id = R.id.iv_next_car_type_select;
      ImageView ivNextCarTypeSelect = rootView.findViewById(id);
      if (ivNextCarTypeSelect == null) {
        break missingId;
      }

      // Assigned to MyRecyclerView, so a plain RecyclerView at rv_car_series throws
      // ClassCastException here instead of reaching the missing-view error.
      id = R.id.rv_car_series;
      MyRecyclerView rvCarSeries = rootView.findViewById(id);
      if (rvCarSeries == null) {
        break missingId;
      }

      id = R.id.rv_car_type;
      MyRecyclerView rvCarType = rootView.findViewById(id);
      if (rvCarType == null) {
        break missingId;
      }

      id = R.id.rv_car_type_select;
      RecyclerView rvCarTypeSelect = rootView.findViewById(id);
      if (rvCarTypeSelect == null) {
        break missingId;
      }

      id = R.id.tv_search_car_type_select;
      TextView tvSearchCarTypeSelect = rootView.findViewById(id);
      if (tvSearchCarTypeSelect == null) {
        break missingId;
      }

      id = R.id.tvSideBarHint;
      TextView tvSideBarHint = rootView.findViewById(id);
      if (tvSideBarHint == null) {
        break missingId;
      }

      // Example: if both put-away views are missing, the block exits here with id set to
      // view_put_away_series_car_type_select, and the type view is never checked.
      id = R.id.view_put_away_series_car_type_select;
      View viewPutAwaySeriesCarTypeSelect = rootView.findViewById(id);
      if (viewPutAwaySeriesCarTypeSelect == null) {
        break missingId;
      }

      id = R.id.view_put_away_type_car_type_select;
      View viewPutAwayTypeCarTypeSelect = rootView.findViewById(id);
      if (viewPutAwayTypeCarTypeSelect == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last; it throws ClassCastException for any other
      // root type.
      return new ActivityCarTypeSelectBinding((ConstraintLayout) rootView, clCarSeries, clCarType,
          indexBar, ivGrayBg2CarTypeSelect, ivGrayBgCarTypeSelect, ivNext2CarTypeSelect,
          ivNextCarTypeSelect, rvCarSeries, rvCarType, rvCarTypeSelect, tvSearchCarTypeSelect,
          tvSideBarHint, viewPutAwaySeriesCarTypeSelect, viewPutAwayTypeCarTypeSelect);
    }
    // getResourceName gives the id's full resource name, so the message names the layout id rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
