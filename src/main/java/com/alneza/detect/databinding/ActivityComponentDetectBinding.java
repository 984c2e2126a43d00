package com.alneza.detect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alneza.detect.R;

public final class ActivityComponentDetectBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;


    @NonNull
    public final TextView btnNext;


    @NonNull
    public final EditText editRemark;


    @NonNull
    public final ImageView ivDelVideo1;


    @NonNull
    public final ImageView ivPlay;


    @NonNull
    public final LinearLayout llAddVideo;


    @NonNull
    public final RecyclerView rvCategory;


    @NonNull
    public final RecyclerView rvPhoto;


    @NonNull
    public final NestedScrollView scrollView;


    @NonNull
    public final TextView tvPaintFilmValue;


    @NonNull
    public final TextView tvPhotoNum;


    @NonNull
    public final TextView tvTitleRemark;


    @NonNull
    public final TextView tvTitleUploadPhoto;


    @NonNull
    public final TextView tvTitleUploadVideo;


    @NonNull
    public final ImageView video1;

    /**
     * The constructor is private so instances come only from bind, after each argument has been
     * checked for null.
     */
    private ActivityComponentDetectBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnNext, @NonNull EditText editRemark, @NonNull ImageView ivDelVideo1, @NonNull ImageView ivPlay, @NonNull LinearLayout llAddVideo, @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvPhoto, @NonNull NestedScrollView scrollView, @NonNull TextView tvPaintFilmValue, @NonNull TextView tvPhotoNum, @NonNull TextView tvTitleRemark, @NonNull TextView tvTitleUploadPhoto, @NonNull TextView tvTitleUploadVideo, @NonNull ImageView video1) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.editRemark = editRemark;
        this.ivDelVideo1 = ivDelVideo1;
        this.ivPlay = ivPlay;
        this.llAddVideo = llAddVideo;
        this.rvCategory = rvCategory;
        this.rvPhoto = rvPhoto;
        this.scrollView = scrollView;
        this.tvPaintFilmValue = tvPaintFilmValue;
        this.tvPhotoNum = tvPhotoNum;
        this.tvTitleRemark = tvTitleRemark;
        this.tvTitleUploadPhoto = tvTitleUploadPhoto;
        this.tvTitleUploadVideo = tvTitleUploadVideo;
        this.video1 = video1;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityComponentDetectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied here, so the root's layout_ attributes from the XML are not
        // applied until some caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityComponentDetectBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching keeps the returned view as the layout root.
        // With attach set to true, LayoutInflater would return parent instead, and bind would then
        // search from the wrong view.
        View root = inflater.inflate(R.layout.activity_component_detect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityComponentDetectBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup so that, when a break leaves the block, it still
        // holds the id that came back null. The code after the block uses it to name the absent
        // view.
        int id;
        missingId:
        {
            // Lookups run top to bottom and stop at the first null. If both edit_remark and video1
            // are absent, only edit_remark is reported, because the later lookups never run.
            id = R.id.btn_next;
            TextView btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.edit_remark;
            EditText editRemark = rootView.findViewById(id);
            if (editRemark == null) {
                break missingId;
            }

            id = R.id.iv_del_video1;
            ImageView ivDelVideo1 = rootView.findViewById(id);
            if (ivDelVideo1 == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.ll_add_video;
            LinearLayout llAddVideo = rootView.findViewById(id);
            if (llAddVideo == null) {
                break missingId;
            }

            id = R.id.rv_category;
            RecyclerView rvCategory = rootView.findViewById(id);
            if (rvCategory == null) {
                break missingId;
            }

            id = R.id.rv_photo;
            RecyclerView rvPhoto = rootView.findViewById(id);
            if (rvPhoto == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_paint_film_value;
            TextView tvPaintFilmValue = rootView.findViewById(id);
            if (tvPaintFilmValue == null) {
                break missingId;
            }

            id = R.id.tv_photo_num;
            TextView tvPhotoNum = rootView.findViewById(id);
            if (tvPhotoNum == null) {
                break missingId;
            }

            id = R.id.tv_title_remark;
            TextView tvTitleRemark = rootView.findViewById(id);
            if (tvTitleRemark == null) {
                break missingId;
            }

            id = R.id.tv_title_upload_photo;
            TextView tvTitleUploadPhoto = rootView.findViewById(id);
            if (tvTitleUploadPhoto == null) {
                break missingId;
            }

            id = R.id.tv_title_upload_video;
            TextView tvTitleUploadVideo = rootView.findViewById(id);
            if (tvTitleUploadVideo == null) {
                break missingId;
            }

            id = R.id.video1;
            ImageView video1 = rootView.findViewById(id);
            if (video1 == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a RelativeLayout. Binding any other
            // root type throws ClassCastException here, and only after all fourteen lookups have
            // succeeded.
            return new ActivityComponentDetectBinding((RelativeLayout) rootView, btnNext,
                    editRemark, ivDelVideo1, ivPlay, llAddVideo, rvCategory, rvPhoto, scrollView,
                    tvPaintFilmValue, tvPhotoNum, tvTitleRemark, tvTitleUploadPhoto,
                    tvTitleUploadVideo, video1);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message reads as a resource name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
