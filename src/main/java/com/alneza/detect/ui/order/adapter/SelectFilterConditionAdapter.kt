/*
 * Lists the chosen filter conditions by name. Each row has a remove view whose taps go to the
 * host's child-click listener, which handles removing the condition.
 */
package com.alneza.detect.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.SelectFilterConditionEntity

class SelectFilterConditionAdapter: BaseQuickAdapter<SelectFilterConditionEntity, BaseViewHolder>(R.layout.item_select_filter_condition) {

    override fun convert(holder: BaseViewHolder, item: SelectFilterConditionEntity) {
        holder.setText(R.id.tv_item_condition, item.conditionName)
    }

    init {
        // Registers the remove view so its taps go to OnItemChildClickListener rather than the row
        // click.
        addChildClickViewIds(R.id.view_remove)
    }
}
