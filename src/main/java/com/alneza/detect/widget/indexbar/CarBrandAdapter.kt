/*
 * Binds each car brand to a list row, setting its name and loading its logo through Glide, with a
 * placeholder image whenever the logo is absent or fails to load.
 */
package com.alneza.detect.widget.indexbar

import androidx.constraintlayout.utils.widget.ImageFilterView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.widget.indexbar.bean.CarBrandBean

/**
 * @Description ：车辆品牌列表adapter
 */
class CarBrandAdapter(layoutResId: Int) : BaseQuickAdapter<CarBrandBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: CarBrandBean) {
        holder.setText(R.id.tv_car_name_item_car_brand, item.brandName)
        val imgRemove = holder.itemView.findViewById<ImageFilterView>(R.id.iv_car_img_item_car_brand)
        if (item.brandLogo.isNotEmpty()) {
            // The OSS query suffix is appended to every logo URL; the same placeholder covers both
            // loading and error.
            Glide.with(imgRemove)
                .load(item.brandLogo.plus("?x-oss-process=image/resize,w_300/format,webp"))
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(imgRemove)
        } else {
            // Rows are recycled, so clearing cancels any pending load from a previous item that
            // could otherwise overwrite this placeholder.
            Glide.with(imgRemove).clear(imgRemove)
            imgRemove.setImageResource(R.mipmap.ic_placeholder)
        }
    }
}
