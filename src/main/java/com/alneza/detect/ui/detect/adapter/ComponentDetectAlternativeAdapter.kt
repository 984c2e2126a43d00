/*
 * Shows each alternative direction as a check box labelled with its name, ticked only when its
 * direction code equals the adapter's code field.
 */
package com.alneza.detect.ui.detect.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.ComponentCheckResponse

class ComponentDetectAlternativeAdapter : BaseQuickAdapter<ComponentCheckResponse,BaseViewHolder>(R.layout.item_defect_alternatives) {
    /**
     * Reassigning this does not redraw any row, so the caller must notify the adapter afterwards.
     */
    var code :String = ""

    override fun convert(holder: BaseViewHolder, item: ComponentCheckResponse) {
         val checkBox = holder.getView<CheckBox>(R.id.tv_alternative)
         checkBox.text = item.directionName
         checkBox.isChecked = code == item.directionCode
    }
}
