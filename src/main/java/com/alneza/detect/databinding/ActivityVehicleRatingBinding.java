/*
 * Maps the activity_vehicle_rating layout onto eighteen typed fields under a ConstraintLayout
 * root: one RecyclerView, twelve TextViews and five plain Views. inflate creates the tree and
 * passes it to bind. bind checks the ids in field order, RecyclerView first, then the TextViews,
 * then the five Views, and throws at the first id it cannot find. The private constructor is
 * reached only after all eighteen lookups succeed, so every field is non-null once a binding
 * exists, and being final they keep pointing at the views of that one tree.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityVehicleRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvVehicleRating;

  @NonNull
  public final TextView tvDescriptionVehicleRating;

  @NonNull
  public final TextView tvFilterAVehicleRating;

  @NonNull
  public final TextView tvFilterAllVehicleRating;

  @NonNull
  public final TextView tvFilterBVehicleRating;

  @NonNull
  public final TextView tvFilterCVehicleRating;

  @NonNull
  public final TextView tvFilterConditionVehicleRating;

  @NonNull
  public final TextView tvFilterDVehicleRating;

  @NonNull
  public final TextView tvImageVehicleRating;

  @NonNull
  public final TextView tvLevelVehicleRating;

  @NonNull
  public final TextView tvPartNameVehicleRating;

  @NonNull
  public final TextView tvSelectedRating;

  @NonNull
  public final TextView tvVideoVehicleRating;

  /**
   * Declared as a plain View, so only View methods are available without a cast by the caller.
   */
  @NonNull
  public final View view1VehicleRating;

  @NonNull
  public final View view2VehicleRating;

  @NonNull
  public final View view3VehicleRating;

  @NonNull
  public final View view4VehicleRating;

  @NonNull
  public final View view5VehicleRating;

  /**
   * Takes eighteen child arguments in the same order as bind checks their ids; many share a type,
   * so keep both orders aligned when adding or removing a view.
   */
  private ActivityVehicleRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvVehicleRating, @NonNull TextView tvDescriptionVehicleRating,
      @NonNull TextView tvFilterAVehicleRating, @NonNull TextView tvFilterAllVehicleRating,
      @NonNull TextView tvFilterBVehicleRating, @NonNull TextView tvFilterCVehicleRating,
      @NonNull TextView tvFilterConditionVehicleRating, @NonNull TextView tvFilterDVehicleRating,
      @NonNull TextView tvImageVehicleRating, @NonNull TextView tvLevelVehicleRating,
      @NonNull TextView tvPartNameVehicleRating, @NonNull TextView tvSelectedRating,
      @NonNull TextView tvVideoVehicleRating, @NonNull View view1VehicleRating,
      @NonNull View view2VehicleRating, @NonNull View view3VehicleRating,
      @NonNull View view4VehicleRating, @NonNull View view5VehicleRating) {
    this.rootView = rootView;
    this.rvVehicleRating = rvVehicleRating;
    this.tvDescriptionVehicleRating = tvDescriptionVehicleRating;
    this.tvFilterAVehicleRating = tvFilterAVehicleRating;
    this.tvFilterAllVehicleRating = tvFilterAllVehicleRating;
    this.tvFilterBVehicleRating = tvFilterBVehicleRating;
    this.tvFilterCVehicleRating = tvFilterCVehicleRating;
    this.tvFilterConditionVehicleRating = tvFilterConditionVehicleRating;
    this.tvFilterDVehicleRating = tvFilterDVehicleRating;
    this.tvImageVehicleRating = tvImageVehicleRating;
    this.tvLevelVehicleRating = tvLevelVehicleRating;
    this.tvPartNameVehicleRating = tvPartNameVehicleRating;
    this.tvSelectedRating = tvSelectedRating;
    this.tvVideoVehicleRating = tvVideoVehicleRating;
    this.view1VehicleRating = view1VehicleRating;
    this.view2VehicleRating = view2VehicleRating;
    this.view3VehicleRating = view3VehicleRating;
    this.view4VehicleRating = view4VehicleRating;
    this.view5VehicleRating = view5VehicleRating;
  }

  /**
   * Returns the ConstraintLayout type rather than the interface's View, so callers can use it
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout attributes are not turned into layout
    // params and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the addView below does the attaching, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vehicle_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleRatingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step assigns id before the lookup so that, on a break, id names the failing view; e.g.
    // if tv_level_vehicle_rating is missing, id holds its value and the later views are never
    // looked up.
    missingId: {
      id = R.id.rv_vehicle_rating;
      // findViewById searches rootView and all its descendants, so the views may sit at any depth
      // in the layout.
      RecyclerView rvVehicleRating = (RecyclerView) rootView.findViewById(id);
      if (rvVehicleRating == null) {
        break missingId;
      }

      id = R.id.tv_description_vehicle_rating;
      // A view found under this id that is not a TextView fails at the cast, before the null check
      // runs.
      TextView tvDescriptionVehicleRating = (TextView) rootView.findViewById(id);
      if (tvDescriptionVehicleRating == null) {
        break missingId;
      }

      id = R.id.tv_filter_a_vehicle_rating;
      // The filter TextViews are checked in the order a, all, b, c, condition, d, so with both
      // tv_filter_all_vehicle_rating and tv_filter_d_vehicle_rating missing, the former is
      // reported.
      TextView tvFilterAVehicleRating = (TextView) rootView.findViewById(id);
      if (tvFilterAVehicleRating == null) {
        break missingId;
      }

      id = R.id.tv_filter_all_vehicle_rating;
      TextView tvFilterAllVehicleRating = (TextView) rootView.findViewById(id);
      if (tvFilterAllVehicleRating == null) {
        break missingId;
      }

      id = R.id.tv_filter_b_vehicle_rating;
      TextView tvFilterBVehicleRating = (TextView) rootView.findViewById(id);
      if (tvFilterBVehicleRating == null) {
        break missingId;
      }

      id = R.id.tv_filter_c_vehicle_rating;
      TextView tvFilterCVehicleRating = (TextView) rootView.findViewById(id);
      if (tvFilterCVehicleRating == null) {
        break missingId;
      }

      id = R.id.tv_filter_condition_vehicle_rating;
      TextView tvFilterConditionVehicleRating = (TextView) rootView.findViewById(id);
      if (tvFilterConditionVehicleRating == null) {
        break missingId;
      }

      id = R.id.tv_filter_d_vehicle_rating;
      TextView tvFilterDVehicleRating = (TextView) rootView.findViewById(id);
      if (tvFilterDVehicleRating == null) {
        break missingId;
      }

      id = R.id.tv_image_vehicle_rating;
      TextView tvImageVehicleRating = (TextView) rootView.findViewById(id);
      if (tvImageVehicleRating == null) {
        break missingId;
      }

      id = R.id.tv_level_vehicle_rating;
      TextView tvLevelVehicleRating = (TextView) rootView.findViewById(id);
      if (tvLevelVehicleRating == null) {
        break missingId;
      }

      id = R.id.tv_part_name_vehicle_rating;
      TextView tvPartNameVehicleRating = (TextView) rootView.findViewById(id);
      if (tvPartNameVehicleRating == null) {
        break missingId;
      }

      id = R.id.tv_selected_rating;
      TextView tvSelectedRating = (TextView) rootView.findViewById(id);
      if (tvSelectedRating == null) {
        break missingId;
      }

      id = R.id.tv_video_vehicle_rating;
      TextView tvVideoVehicleRating = (TextView) rootView.findViewById(id);
      if (tvVideoVehicleRating == null) {
        break missingId;
      }

      id = R.id.view_1_vehicle_rating;
      // No cast is applied for plain Views, so any view type with this id passes; only its absence
      // fails.
      View view1VehicleRating = rootView.findViewById(id);
      if (view1VehicleRating == null) {
        break missingId;
      }

      id = R.id.view_2_vehicle_rating;
      View view2VehicleRating = rootView.findViewById(id);
      if (view2VehicleRating == null) {
        break missingId;
      }

      id = R.id.view_3_vehicle_rating;
      View view3VehicleRating = rootView.findViewById(id);
      if (view3VehicleRating == null) {
        break missingId;
      }

      id = R.id.view_4_vehicle_rating;
      View view4VehicleRating = rootView.findViewById(id);
      if (view4VehicleRating == null) {
        break missingId;
      }

      id = R.id.view_5_vehicle_rating;
      View view5VehicleRating = rootView.findViewById(id);
      if (view5VehicleRating == null) {
        // This is the last lookup; passing this check means all eighteen views were found.
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; otherwise
      // ClassCastException is thrown instead of a binding being returned.
      return new ActivityVehicleRatingBinding((ConstraintLayout) rootView, rvVehicleRating,
          tvDescriptionVehicleRating, tvFilterAVehicleRating, tvFilterAllVehicleRating,
          tvFilterBVehicleRating, tvFilterCVehicleRating, tvFilterConditionVehicleRating,
          tvFilterDVehicleRating, tvImageVehicleRating, tvLevelVehicleRating,
          tvPartNameVehicleRating, tvSelectedRating, tvVideoVehicleRating, view1VehicleRating,
          view2VehicleRating, view3VehicleRating, view4VehicleRating, view5VehicleRating);
    }
    // getResourceName gives the package-qualified name of the failed id, which is appended to the
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
