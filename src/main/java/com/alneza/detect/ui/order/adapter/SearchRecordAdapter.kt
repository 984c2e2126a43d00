/*
 * Puts each string item into the tv_search_record text view of the row layout passed in; a null
 * item is shown as an empty string through orEmpty.
 */
package com.alneza.detect.ui.order.adapter

import com.alneza.detect.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 搜索历史记录
 */
class SearchRecordAdapter(layoutResId: Int) : BaseQuickAdapter<String?, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: String?) {
        holder.setText(R.id.tv_search_record, item.orEmpty())
    }
}
