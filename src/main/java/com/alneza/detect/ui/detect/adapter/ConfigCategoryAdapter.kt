/*
 * Lists configuration categories with each one's name and chosen value, colouring the name by
 * state. The row at position is highlighted; other rows turn from a remark colour to a title
 * colour once chosen, and a fixed colour overrides both when the category is in rejectList.
 */
package com.alneza.detect.ui.detect.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.AutoConfigResponse
import com.alneza.detect.data.dataclass.RejectItem

class ConfigCategoryAdapter : BaseQuickAdapter<AutoConfigResponse,BaseViewHolder>(R.layout.item_auto_config) {
    /**
     * Maps a category's configCode to its chosen configValueCode, keeping insertion order.
     */
    val chooseResult = LinkedHashMap<String, String>()
    var rejectList :List<RejectItem> = emptyList()
     var position : Int = 0
    override fun convert(holder: BaseViewHolder, item: AutoConfigResponse) {
        val tvItemName = holder.getView<TextView>(R.id.tv_item_name)
        val tvItemConfig = holder.getView<TextView>(R.id.tv_item_config)
        tvItemName.text = item.configName
        // If nothing is chosen or no value matches, find returns null and the text is cleared.
        tvItemConfig.text = item.valueList.find {
            it.configValueCode == chooseResult[item.configCode]
        }?.configValueName
        // The current row wins over every other state, e.g. with position 2, a rejected category
        // in row 2 still gets main_color.
        if (holder.layoutPosition == position) {
            tvItemName.setTextColor(context.getColor(R.color.main_color))
        } else {
            tvItemName.setTextColor(context.getColor(R.color.text_remark))
            if (chooseResult.containsKey(item.configCode)) {
                tvItemName.setTextColor(context.getColor(R.color.text_title))
            } else if (!chooseResult[item.configCode].isNullOrEmpty()) {
                tvItemName.setTextColor(context.getColor(R.color.text_title))
            }
           rejectList.find { item.configCode == it.itemCode }?.let {
               tvItemName.setTextColor(Color.parseColor("#FE374F"))
           }
        }
    }
}
