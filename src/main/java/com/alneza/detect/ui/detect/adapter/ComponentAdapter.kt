/*
 * Binds inspection directions to name rows whose text colour shows their state. Each later rule
 * overrides the earlier ones: a muted default, then title colour if any nested check has selected
 * == 1, then red plus a notify icon if the direction appears in rejectList, then the main colour
 * for the row at position.
 */
package com.alneza.detect.ui.detect.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.ComponentCheckResponse
import com.alneza.detect.data.dataclass.RejectItem

class ComponentAdapter: BaseQuickAdapter<ComponentCheckResponse, BaseViewHolder>(R.layout.item_component) {

    /**
     * -1 matches no layout position, so no row is highlighted until a caller sets it.
     */
    var position: Int = -1
    var rejectList: List<RejectItem> = listOf()

    override fun convert(holder: BaseViewHolder, item: ComponentCheckResponse) {
        val tvItemName = holder.getView<TextView>(R.id.tv_item_name)
        val ivNotify = holder.getView<ImageView>(R.id.iv_notify)
        tvItemName.text = item.directionName
        // Reset on every bind because reused holders keep the colour of the previous row.
        tvItemName.setTextColor(context.getColor(R.color.text_remark))
        // The two levels are walked to find any nested check marked selected; a null outer list
        // throws here.
        item.checkItemList!!.forEach {
            it.checkItemList?.forEach { check ->
                if (check.selected == 1){
                    tvItemName.setTextColor(context.getColor(R.color.text_title))
                    return@forEach
                }
            }
        }

        ivNotify.visibility = View.GONE
        rejectList.forEach { reject ->
            if (item.directionCode == reject.itemCode){
                tvItemName.setTextColor(Color.parseColor("#FE374F"))
                ivNotify.visibility = View.VISIBLE
                return@forEach
            }
        }

        // The selected row takes the main colour even when it is rejected, although its notify
        // icon stays visible.
        if(holder.layoutPosition == position){
            tvItemName.setTextColor(context.getColor(R.color.main_color))
        }
    }
}
