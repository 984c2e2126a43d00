/*
 * Binds each Alternative to a checkbox row, showing its configValueName and checking it only when
 * its configValueCode equals the adapter's code field.
 */
package com.alneza.detect.ui.detect.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.Alternative

class AlternativeAdapter :
    BaseQuickAdapter<Alternative, BaseViewHolder>(R.layout.item_alternatives) {


    var code: String = ""
    override fun convert(holder: BaseViewHolder, item: Alternative) {
        val tvAlternative = holder.getView<CheckBox>(R.id.tv_alternative)
        tvAlternative.text = item.configValueName
        // The check state is recomputed only on bind, so after code changes the list must be
        // refreshed for the check marks to move.
        tvAlternative.isChecked = code == item.configValueCode
    }
}
