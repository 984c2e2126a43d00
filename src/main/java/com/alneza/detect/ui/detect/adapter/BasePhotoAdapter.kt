/*
 * Binds base photo entries to image tiles with a name label. Each bind picks one image source in a
 * fixed order: local file first, then remote URL, then a default placeholder. Separately, it shows
 * a status icon whenever a remote URL exists.
 */
package com.alneza.detect.ui.detect.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.BasePhotoResponse
import java.io.File

class BasePhotoAdapter :
    BaseQuickAdapter<BasePhotoResponse, BaseViewHolder>(R.layout.item_base_photo) {


    override fun convert(holder: BaseViewHolder, item: BasePhotoResponse) {
        val ivStatus = holder.getView<ImageView>(R.id.iv_status)
        // Reset first because holders are reused; otherwise a status icon from an earlier row
        // could stay visible.
        ivStatus.visibility= View.GONE
        // A local file wins even if photoUrl is also set, so a retaken photo is shown before the
        // uploaded copy.
        if (!item.localPhoto.isNullOrEmpty()){
            val ivPhoto = holder.getView<ImageView>(R.id.iv_photo)
            val file = File(item.localPhoto)
            Glide.with(ivPhoto)
                .load(file)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(ivPhoto)
        }else if (!item.photoUrl.isNullOrEmpty()){
            val ivPhoto = holder.getView<ImageView>(R.id.iv_photo)
            // The query string asks the image host for a 300-pixel-wide WebP thumbnail, not the
            // full image.
            Glide.with(ivPhoto).load("${item.photoUrl}?x-oss-process=image/resize,w_300/format,webp").placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(ivPhoto)
        }else{
            val ivPhoto = holder.getView<ImageView>(R.id.iv_photo)
            ivPhoto.setImageResource(R.mipmap.placeholder_base_photo)
        }

        // The status depends only on photoUrl, so a local-only photo shows no icon, while one with
        // both a file and a URL shows the local image plus the icon.
        if (!item.photoUrl.isNullOrEmpty()){
            ivStatus.visibility= View.VISIBLE
        }

        val tvName = holder.getView<TextView>(R.id.tv_name)
        tvName.text = item.photoName
    }
}
