/*
 * Holds typed references to the twelve child views of the activity_paint_film_detect layout,
 * including three MaterialButtons from the Material Components library, under a ConstraintLayout
 * root. Callers obtain an instance either through inflate, which builds the tree from the layout
 * and may add it to a parent, or by calling bind on a tree that already exists. bind checks each
 * required ID in a fixed order and stops at the first one it cannot find, throwing with that ID's
 * resource name, so a returned instance always has every field set. No field changes after
 * construction, and getRoot returns the ConstraintLayout the views were found under.
 */
package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.alneza.detect.R;

public final class ActivityPaintFilmDetectBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; all public fields are views found under it
   * by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three button fields hold MaterialButton instances, so the views behind these IDs in the
   * layout must be MaterialButtons (or subclasses) or the typed lookup in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton btnConnectionPaintFilmDetect;

  @NonNull
  public final MaterialButton btnNonMetallicParts;

  @NonNull
  public final MaterialButton btnNotIncludeThisPart;

  @NonNull
  public final ImageView ivVehiclePartsPaintFilmDetect;

  @NonNull
  public final RecyclerView rvCarPartsPaintFilmDetect;

  @NonNull
  public final RecyclerView rvDetectValuePaintFilmDetect;

  @NonNull
  public final TextView tvDetectResultPaintFilmDetect;

  @NonNull
  public final TextView tvReAcquisitionPaintFilmDetect;

  @NonNull
  public final TextView tvSaveDatePaintFilmDetect;

  @NonNull
  public final TextView tvStatusPaintFilmDetect;

  @NonNull
  public final TextView tvTipLongClick;

  @NonNull
  public final TextView tvVehiclePartsPaintFilmDetect;

  /**
   * Private constructor; bind is the single caller and passes only views it has already checked
   * for null.
   */
  private ActivityPaintFilmDetectBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConnectionPaintFilmDetect,
      @NonNull MaterialButton btnNonMetallicParts, @NonNull MaterialButton btnNotIncludeThisPart,
      @NonNull ImageView ivVehiclePartsPaintFilmDetect,
      @NonNull RecyclerView rvCarPartsPaintFilmDetect,
      @NonNull RecyclerView rvDetectValuePaintFilmDetect,
      @NonNull TextView tvDetectResultPaintFilmDetect,
      @NonNull TextView tvReAcquisitionPaintFilmDetect,
      @NonNull TextView tvSaveDatePaintFilmDetect, @NonNull TextView tvStatusPaintFilmDetect,
      @NonNull TextView tvTipLongClick, @NonNull TextView tvVehiclePartsPaintFilmDetect) {
    this.rootView = rootView;
    this.btnConnectionPaintFilmDetect = btnConnectionPaintFilmDetect;
    this.btnNonMetallicParts = btnNonMetallicParts;
    this.btnNotIncludeThisPart = btnNotIncludeThisPart;
    this.ivVehiclePartsPaintFilmDetect = ivVehiclePartsPaintFilmDetect;
    this.rvCarPartsPaintFilmDetect = rvCarPartsPaintFilmDetect;
    this.rvDetectValuePaintFilmDetect = rvDetectValuePaintFilmDetect;
    this.tvDetectResultPaintFilmDetect = tvDetectResultPaintFilmDetect;
    this.tvReAcquisitionPaintFilmDetect = tvReAcquisitionPaintFilmDetect;
    this.tvSaveDatePaintFilmDetect = tvSaveDatePaintFilmDetect;
    this.tvStatusPaintFilmDetect = tvStatusPaintFilmDetect;
    this.tvTipLongClick = tvTipLongClick;
    this.tvVehiclePartsPaintFilmDetect = tvVehiclePartsPaintFilmDetect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and attachToParent false, leaving the root detached for
   * the caller to place.
   */
  @NonNull
  public static ActivityPaintFilmDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaintFilmDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, which bind
    // needs; the parent, when given, only provides layout params.
    View root = inflater.inflate(R.layout.activity_paint_film_detect, parent, false);
    // The root is added to the parent here, so a true attachToParent with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaintFilmDetectBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; its value when the block is left is what the error
    // message reports.
    int id;
    // A break from this labelled block means a lookup returned null; the remaining lookups are
    // skipped and control goes straight to the throw.
    missingId: {
      // Lookups run in the order written; for example, if btn_connection_paint_film_detect exists
      // but btn_non_metallic_parts does not, the break happens with id set to
      // R.id.btn_non_metallic_parts and nothing after it is checked.
      id = R.id.btn_connection_paint_film_detect;
      MaterialButton btnConnectionPaintFilmDetect = rootView.findViewById(R.id.btn_connection_paint_film_detect);
      if (btnConnectionPaintFilmDetect == null) {
        break missingId;
      }

      id = R.id.btn_non_metallic_parts;
      MaterialButton btnNonMetallicParts = rootView.findViewById(R.id.btn_non_metallic_parts);
      if (btnNonMetallicParts == null) {
        break missingId;
      }

      id = R.id.btn_not_include_this_part;
      MaterialButton btnNotIncludeThisPart = rootView.findViewById(R.id.btn_not_include_this_part);
      if (btnNotIncludeThisPart == null) {
        break missingId;
      }

      id = R.id.iv_vehicle_parts_paint_film_detect;
      ImageView ivVehiclePartsPaintFilmDetect = rootView.findViewById(R.id.iv_vehicle_parts_paint_film_detect);
      if (ivVehiclePartsPaintFilmDetect == null) {
        break missingId;
      }

      id = R.id.rv_car_parts_paint_film_detect;
      RecyclerView rvCarPartsPaintFilmDetect = rootView.findViewById(R.id.rv_car_parts_paint_film_detect);
      if (rvCarPartsPaintFilmDetect == null) {
        break missingId;
      }

      id = R.id.rv_detect_value_paint_film_detect;
      RecyclerView rvDetectValuePaintFilmDetect = rootView.findViewById(R.id.rv_detect_value_paint_film_detect);
      if (rvDetectValuePaintFilmDetect == null) {
        break missingId;
      }

      id = R.id.tv_detect_result_paint_film_detect;
      TextView tvDetectResultPaintFilmDetect = rootView.findViewById(R.id.tv_detect_result_paint_film_detect);
      if (tvDetectResultPaintFilmDetect == null) {
        break missingId;
      }

      id = R.id.tv_re_acquisition_paint_film_detect;
      TextView tvReAcquisitionPaintFilmDetect = rootView.findViewById(R.id.tv_re_acquisition_paint_film_detect);
      if (tvReAcquisitionPaintFilmDetect == null) {
        break missingId;
      }

      id = R.id.tv_save_date_paint_film_detect;
      TextView tvSaveDatePaintFilmDetect = rootView.findViewById(R.id.tv_save_date_paint_film_detect);
      if (tvSaveDatePaintFilmDetect == null) {
        break missingId;
      }

      id = R.id.tv_status_paint_film_detect;
      TextView tvStatusPaintFilmDetect = rootView.findViewById(R.id.tv_status_paint_film_detect);
      if (tvStatusPaintFilmDetect == null) {
        break missingId;
      }

      id = R.id.tv_tip_long_click;
      TextView tvTipLongClick = rootView.findViewById(R.id.tv_tip_long_click);
      if (tvTipLongClick == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_parts_paint_film_detect;
      TextView tvVehiclePartsPaintFilmDetect = rootView.findViewById(R.id.tv_vehicle_parts_paint_film_detect);
      if (tvVehiclePartsPaintFilmDetect == null) {
        break missingId;
      }

      // Requires the view passed to bind to be a ConstraintLayout; any other type throws
      // ClassCastException here even if all twelve lookups succeeded.
      return new ActivityPaintFilmDetectBinding((ConstraintLayout) rootView,
          btnConnectionPaintFilmDetect, btnNonMetallicParts, btnNotIncludeThisPart,
          ivVehiclePartsPaintFilmDetect, rvCarPartsPaintFilmDetect, rvDetectValuePaintFilmDetect,
          tvDetectResultPaintFilmDetect, tvReAcquisitionPaintFilmDetect, tvSaveDatePaintFilmDetect,
          tvStatusPaintFilmDetect, tvTipLongClick, tvVehiclePartsPaintFilmDetect);
    }
    // Resolves the stored ID to a name of the form package:type/entry, e.g.
    // com.alneza.detect:id/btn_non_metallic_parts for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message is the fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
