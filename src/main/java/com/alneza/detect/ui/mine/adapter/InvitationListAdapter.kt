/*
 * Fills each invitation row with the user's name, credited amount, source and date, copying the
 * entity fields straight into four text views without formatting.
 */
package com.alneza.detect.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.InvitationListEntity

class InvitationListAdapter(layoutResId: Int) : BaseQuickAdapter<InvitationListEntity, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: InvitationListEntity) {
        // setText returns the holder, so the four calls chain on one row.
        holder.setText(R.id.tv_username_item_invitation_list, item.username)
            .setText(R.id.tv_credit_money_item_invitation_list, item.creditMoney)
            .setText(R.id.tv_source_item_invitation_list, item.source)
            .setText(R.id.tv_date_item_invitation_list, item.date)

    }
}
