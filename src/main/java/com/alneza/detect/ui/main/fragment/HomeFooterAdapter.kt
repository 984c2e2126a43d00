/*
 * Binds each HomeFooterEntity to one pager page that shows two cards side by side, each with a
 * title, a category and an image loaded by Glide. Both card containers are registered for child
 * clicks so the caller can tell which card was tapped.
 */
package com.alneza.detect.ui.main.fragment

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.HomeFooterEntity

class HomeFooterAdapter :
    BaseQuickAdapter<HomeFooterEntity, BaseViewHolder>(R.layout.item_home_viewpager) {
    init {
        addChildClickViewIds(R.id.item1,R.id.item2)
    }

    override fun convert(holder: BaseViewHolder, item: HomeFooterEntity) {
        // This holder is kept out of the recycled pool, so each page keeps its own views at the
        // cost of more memory.
        holder.setIsRecyclable(false)
        holder.setText(R.id.title1, item.title1).setText(R.id.category1, item.category1)
            .setText(R.id.title2, item.title2).setText(R.id.category2, item.category2)

        // A fixed image-processing query is appended to the URL. The placeholder shows while the
        // image loads and again if the load fails.
        Glide.with(holder.getView<ImageView>(R.id.iv1))
            .load(item.image1+"?x-oss-process=image/resize,w_600/format,webp")
            .placeholder(R.mipmap.ic_placeholder)
            .error(R.mipmap.ic_placeholder)
            .into(holder.getView(R.id.iv1))
        Glide.with(holder.getView<ImageView>(R.id.iv2))
            .load(item.image2+"?x-oss-process=image/resize,w_600/format,webp")
            .placeholder(R.mipmap.ic_placeholder)
            .error(R.mipmap.ic_placeholder)
            .into(holder.getView(R.id.iv2))
    }
}
