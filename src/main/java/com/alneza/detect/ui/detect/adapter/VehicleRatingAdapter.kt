/*
 * Binds each VehicleRatingEntity into one list row. Part name, description and level go into text
 * views. The image and video icons are hidden when the entity has no image URLs or no video URL,
 * and a "--" placeholder appears in their place. Both icons are registered for child clicks, so
 * whoever owns the adapter can react to taps on them.
 */
package com.alneza.detect.ui.detect.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.VehicleRatingEntity

class VehicleRatingAdapter(layoutResId: Int) :
    BaseQuickAdapter<VehicleRatingEntity, BaseViewHolder>(layoutResId) {
    init {
        // Without this registration, a child-click listener set on the adapter would not receive
        // taps on these two icons.
        addChildClickViewIds(R.id.iv_image_item_vehicle_rating, R.id.iv_video_item_vehicle_rating)
    }

    override fun convert(holder: BaseViewHolder, item: VehicleRatingEntity) {
        holder.setText(R.id.tv_part_name_item_vehicle_rating, item.partName)
            .setText(R.id.tv_description_item_vehicle_rating, item.description)
            .setText(R.id.tv_level_item_vehicle_rating, item.level)
            .setGone(
                R.id.iv_image_item_vehicle_rating,
                item.imageUrlList.isNullOrEmpty()
            )
            .setText(
                R.id.tv_image_item_vehicle_rating,
                if (item.imageUrlList.isNullOrEmpty()) "--" else ""
            )
            .setGone(
                R.id.iv_video_item_vehicle_rating,
                item.videoUrl.isNullOrEmpty()
            )
            .setText(
                R.id.tv_video_item_vehicle_rating,
                if (item.videoUrl.isNullOrEmpty()) "--" else ""
            )
    }
}
