/*
 * Shows captured photos in a strip, marks the row at position as selected, labels each row with a
 * 1-based ordinal and offers a delete button only where an image exists. The local file is drawn
 * first, then the remote URL resized by the storage service.
 */
package com.alneza.detect.ui.detect.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.RecordPhoto
import java.io.File

class RecordPhotoCameraAdapter :BaseQuickAdapter<RecordPhoto,BaseViewHolder>(R.layout.item_capture_gallery) {
    /**
     * Layout position of the selected row; changing it needs a notify before the marker moves.
     */
    var position = 0
    init {
        // Registers the delete icon so its clicks reach the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_delete)
    }
    override fun convert(holder: BaseViewHolder, item: RecordPhoto) {
        // Keeps this holder out of the recycle pool, so each row holds its own views.
        holder.setIsRecyclable(false)
        if (position == holder.layoutPosition){
            holder.getView<ImageView>(R.id.iv_selected).visibility = View.VISIBLE
        }else{
            holder.getView<ImageView>(R.id.iv_selected).visibility = View.GONE
        }
        val imageView = holder.getView<ImageView>(R.id.iv_photo)
        val deleteButton = holder.getView<ImageView>(R.id.iv_delete)
        if (!item.localUrl.isNullOrEmpty()){
            val localFile = File(item.localUrl)
            Glide.with(imageView)
                .load(localFile)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(imageView)
            deleteButton.visibility = View.VISIBLE
        }else if (!item.photoUrl.isNullOrEmpty()){
            Glide.with(imageView)
                .load("${item.photoUrl}?x-oss-process=image/resize,w_300/format,webp")
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(imageView)
            deleteButton.visibility = View.VISIBLE
        }else{
            holder.getView<ImageView>(R.id.iv_photo).setImageResource(R.mipmap.ic_placeholder)
            deleteButton.visibility = View.GONE
        }
        // E.g. the row at layout position 0 reads 第1张.
        holder.getView<TextView>(R.id.tv_name).text = "第${holder.layoutPosition+1}张"
    }
}
