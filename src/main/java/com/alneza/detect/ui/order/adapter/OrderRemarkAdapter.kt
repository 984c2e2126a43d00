/*
 * Shows an order's remarks as a paged list. Each row gives the remark text, the author as name and
 * phone, and the creation time. LoadMoreModule lets the host append further pages.
 */
package com.alneza.detect.ui.order.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.OrderRemarksResponse

class OrderRemarkAdapter :
    BaseQuickAdapter<OrderRemarksResponse, BaseViewHolder>(R.layout.item_order_remarks),
LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: OrderRemarksResponse) {
        holder.getView<TextView>(R.id.tv_remarks).text = item.remark
        // Name and phone are joined with a slash, for example "Zhang/138…".
        holder.getView<TextView>(R.id.tv_contact).text = item.createUserName + "/" + item.createUserTel
        holder.getView<TextView>(R.id.tv_time).text = item.createTime
    }
}
