/*
 * Binds training videos to rows showing the video name, a fixed "video" type label and a cover
 * image. LoadMoreModule enables paged appending.
 */
package com.alneza.detect.ui.mine.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.TrainingEntity

class TrainingAdapter(layoutResId: Int) : BaseQuickAdapter<TrainingEntity, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: TrainingEntity) {
        holder.setText(R.id.tv_title_item_training, item.videoName)
            .setText(R.id.tv_training_type, context.getString(R.string.video))

        val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_cover_item_training)
        if (item.fristImg.isNotEmpty()) {
            // The appended query asks the image service to resize the cover to 300 pixels wide and
            // return WebP, which shrinks the download for a thumbnail.
            val url = "${item.fristImg}?x-oss-process=image/resize,w_300/format,webp"
            Glide
                .with(imageView)
                .load(url)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(imageView)
        } else {
            // Clearing cancels any Glide request still pending from the row's previous item, so a
            // recycled view cannot later show a stale cover over the placeholder.
            Glide.with(imageView).clear(imageView)
            imageView.setImageResource(R.mipmap.ic_placeholder)
        }
    }
}
