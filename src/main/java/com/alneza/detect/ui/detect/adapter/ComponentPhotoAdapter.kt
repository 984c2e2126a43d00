/*
 * Binds media thumbnails in a photo grid, drawing the local file if one is set, else the remote
 * URL, else a blank-slot drawable. A status icon marks items that have a remote URL, and the name
 * label is never shown.
 */
package com.alneza.detect.ui.detect.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.ComponentMedia
import java.io.File

class ComponentPhotoAdapter : BaseQuickAdapter<ComponentMedia,BaseViewHolder>(R.layout.item_base_photo) {
    override fun convert(holder: BaseViewHolder, item: ComponentMedia) {
        // Hidden first because holders are reused; it is shown again below only when a remote URL
        // exists, even when the local file is what gets drawn.
        holder.getView<ImageView>(R.id.iv_status).visibility = View.GONE
        if (!item.localUrl.isNullOrEmpty()){
            // Stores the bound row on the item so callers can map it back; items with no image
            // keep whatever position they had before.
            item.position = holder.layoutPosition
            val imageView = holder.getView<ImageView>(R.id.iv_photo)
            val localFile = File(item.localUrl)
            Glide.with(imageView)
                .load(localFile)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(imageView)

        }else if (!item.mediaUrl.isNullOrEmpty()){
            item.position = holder.layoutPosition
            val imageView = holder.getView<ImageView>(R.id.iv_photo)
            // The query string asks the storage service for a 300-pixel-wide WebP copy instead of
            // the full image.
            Glide.with(imageView)
                .load("${item.mediaUrl}?x-oss-process=image/resize,w_300/format,webp")
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(imageView)
        }else{
            holder.getView<ImageView>(R.id.iv_photo).setImageResource(R.mipmap.placeholder_base_photo)
        }
        if (!item.mediaUrl.isNullOrEmpty()) {
            holder.getView<ImageView>(R.id.iv_status).visibility = View.VISIBLE
        }
        val tvName = holder.getView<TextView>(R.id.tv_name)
        tvName.visibility = View.GONE
    }
}
