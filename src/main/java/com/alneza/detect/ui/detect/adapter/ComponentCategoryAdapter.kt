/*
 * Binds component categories to name rows. A notify icon marks any category with a child direction
 * listed in rejectList. The row at position is coloured with the main colour and all others with
 * the title colour.
 */
package com.alneza.detect.ui.detect.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.ComponentCheckResponse
import com.alneza.detect.data.dataclass.RejectItem

class ComponentCategoryAdapter : BaseQuickAdapter<ComponentCheckResponse, BaseViewHolder>(R.layout.item_base_photo_name) {


    /**
     * -1 never equals a layout position, so no row is highlighted by default.
     */
    var position: Int = -1
    var rejectList: List<RejectItem> = listOf()

    override fun convert(holder: BaseViewHolder, item: ComponentCheckResponse) {
        val tvItemName = holder.getView<TextView>(R.id.tv_item_name)
        val ivNotify = holder.getView<ImageView>(R.id.iv_notify)
        tvItemName.text = item.directionName
        // Hidden before the search because reused holders may still show the previous row's icon.
        ivNotify.visibility = View.GONE
        rejectList.forEach { reject ->
            item.checkItemList!!.forEach {
                if (reject.itemCode == it.directionCode) {
                    ivNotify.visibility = View.VISIBLE
                    return@forEach
                }
            }
        }

        // Both branches set a colour, so a reused holder never keeps a stale highlight.
        if (holder.layoutPosition == position) {
            tvItemName.setTextColor(context.getColor(R.color.main_color))
        } else {
            tvItemName.setTextColor(context.getColor(R.color.text_title))
        }
    }
}
