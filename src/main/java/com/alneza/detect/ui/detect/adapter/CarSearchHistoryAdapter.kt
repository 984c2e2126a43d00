/*
 * Shows past search strings as rows, each string set as the text of tv_search_history in the given
 * layout.
 */
package com.alneza.detect.ui.detect.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R

class CarSearchHistoryAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_search_history, item)
    }
}
