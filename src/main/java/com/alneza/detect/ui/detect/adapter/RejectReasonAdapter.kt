/*
 * Uses the platform's simple_list_item_1 row, so no layout is passed in; each string goes into its
 * text1 view.
 */
package com.alneza.detect.ui.detect.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The reviewer's reject reasons, one line each.
 */
class RejectReasonAdapter : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(android.R.id.text1, item)
    }
}
