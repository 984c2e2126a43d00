/*
 * Shows a component's captured media as a gallery strip with one highlighted tile, a delete button
 * and an ordinal label. The caller sets position and refreshes the list. Delete taps reach the
 * child-click listener. The image comes from localUrl first, then a remote thumbnail of mediaUrl,
 * then a placeholder. Delete shows only when one of the two sources is present.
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

class ComponentCameraAdapter :
    BaseQuickAdapter<ComponentMedia, BaseViewHolder>(R.layout.item_capture_gallery) {
    /**
     * Index of the highlighted tile; the first tile is highlighted by default.
     */
    var position = 0

    init {
        // Routes delete-icon taps to the child-click listener so they can be told apart from taps
        // on the tile.
        addChildClickViewIds(R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: ComponentMedia) {
        // Prevents this holder from being recycled, so its views are not rebound for another row.
        holder.setIsRecyclable(false)
        if (this.position == holder.layoutPosition) {
            val ivSelected = holder.getView<ImageView>(R.id.iv_selected)
            ivSelected.visibility = View.VISIBLE
        } else {
            val ivSelected = holder.getView<ImageView>(R.id.iv_selected)
            ivSelected.visibility = View.GONE
        }

        val ivDelete = holder.getView<ImageView>(R.id.iv_delete)

        // A local capture takes priority over an uploaded copy at mediaUrl.
        if (!item.localUrl.isNullOrEmpty()) {
            val ivPhoto = holder.getView<ImageView>(R.id.iv_photo)
            val file = File(item.localUrl)
            Glide.with(ivPhoto)
                .load(file)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(ivPhoto)
            ivDelete.visibility = View.VISIBLE
        } else if (!item.mediaUrl.isNullOrEmpty()) {
            val ivPhoto = holder.getView<ImageView>(R.id.iv_photo)
            Glide.with(ivPhoto)
                .load("${item.mediaUrl}?x-oss-process=image/resize,w_300/format,webp")
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(ivPhoto)
            ivDelete.visibility = View.VISIBLE
        } else {
            val ivPhoto = holder.getView<ImageView>(R.id.iv_photo)
            ivPhoto.setImageResource(R.mipmap.ic_placeholder)
            // With no media there is nothing to remove, so the delete button is hidden.
            ivDelete.visibility = View.GONE
        }
        val tvName = holder.getView<TextView>(R.id.tv_name)
        // The label is the one-based position, so the tile at layoutPosition 0 reads 第1张; labels
        // renumber when items move.
        tvName.text ="第${holder.layoutPosition+1}张"
    }
}
