/*
 * Shows message center entries as rows of title, content and creation time. Implementing
 * LoadMoreModule turns on BaseQuickAdapter's load-more support, so further pages of messages can
 * be appended.
 */
package com.alneza.detect.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.MsgResponse

class MessageCenterAdapter(layoutResId: Int) : BaseQuickAdapter<MsgResponse, BaseViewHolder>(layoutResId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MsgResponse) {
        holder.setText(R.id.tv_title_item_message_center, item.msgTitle)
            .setText(R.id.tv_content_item_message_center, item.msgContent)
            .setText(R.id.tv_date_item_message_center, item.createTime)
    }
}
