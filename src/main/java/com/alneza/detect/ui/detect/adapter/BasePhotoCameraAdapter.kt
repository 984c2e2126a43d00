/*
 * Shows captured base photos as a gallery strip with one selected tile and a delete button. The
 * caller sets position to the selected index and refreshes the list. Taps on the delete icon
 * arrive through the child-click listener. The image source order is local file, then remote
 * thumbnail, then placeholder. Delete is offered only when some image exists.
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

class BasePhotoCameraAdapter :
    BaseQuickAdapter<BasePhotoResponse, BaseViewHolder>(R.layout.item_capture_gallery) {
    /**
     * Index of the highlighted tile; 0 highlights the first tile by default.
     */
    var position = 0

    init {
        // Registers the delete icon so its taps reach the adapter's child-click listener, not the
        // item-click listener.
        addChildClickViewIds(R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: BasePhotoResponse) {
        // Holders are kept out of the recycle pool, so views bound here are not reused for other
        // rows.
        holder.setIsRecyclable(false)
        // layoutPosition is compared with the selected index, so inserting or removing items
        // shifts which tile is highlighted until position is updated.
        if (this.position == holder.layoutPosition) {
            val ivSelected = holder.getView<ImageView>(R.id.iv_selected)
            ivSelected.visibility = View.VISIBLE
        } else {
            val ivSelected = holder.getView<ImageView>(R.id.iv_selected)
            ivSelected.visibility = View.GONE
        }

        val ivDelete = holder.getView<ImageView>(R.id.iv_delete)

        if (!item.localPhoto.isNullOrEmpty()) {
            val ivPhoto = holder.getView<ImageView>(R.id.iv_photo)
            val file = File(item.localPhoto)
            Glide.with(ivPhoto)
                .load(file)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(ivPhoto)
            ivDelete.visibility = View.VISIBLE
        } else if (!item.photoUrl.isNullOrEmpty()) {
            val ivPhoto = holder.getView<ImageView>(R.id.iv_photo)
            Glide.with(ivPhoto)
                .load("${item.photoUrl}?x-oss-process=image/resize,w_300/format,webp")
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(ivPhoto)
            ivDelete.visibility = View.VISIBLE
        } else {
            val ivPhoto = holder.getView<ImageView>(R.id.iv_photo)
            ivPhoto.setImageResource(R.mipmap.ic_placeholder)
            // An empty slot has nothing to delete, so the button is hidden; both image branches
            // above show it.
            ivDelete.visibility = View.GONE
        }
        val tvName = holder.getView<TextView>(R.id.tv_name)
        tvName.text = item.photoName
    }
}
