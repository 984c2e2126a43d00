/*
 * Binds paged order rows for the detection list. It fills the same customer, vehicle, inspector,
 * status and photo fields as the dispatch list. Unlike that list, it handles the remark and cancel
 * buttons inside the adapter, starting their activities directly with the order's reserveOrderId.
 * Only the inspector-phone tap is left for the host's child-click listener.
 */
package com.alneza.detect.ui.order.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.config.GlideApp
import com.alneza.detect.data.dataclass.OrderItemEntity
import com.alneza.detect.ui.order.OrderCancelActivity
import com.alneza.detect.ui.order.OrderRemarkActivity
import com.alneza.detect.util.FastClickUtil

class OrderListAdapter : BaseQuickAdapter<OrderItemEntity, BaseViewHolder>(R.layout.item_order_need_detect),LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: OrderItemEntity) {
        holder.setVisible(R.id.iv_off_site, item.isRemote == 1)
        holder.getView<TextView>(R.id.tv_order_type).text = item.typeDesc
        holder.getView<TextView>(R.id.tv_customer_name).text = item.contacts
        holder.getView<TextView>(R.id.tv_customer_phone).text = item.tel
        holder.getView<TextView>(R.id.tv_push_time).text = item.createTime
        holder.getView<TextView>(R.id.tv_auto_info).text = item.vin+"\n"+ item.modelName
        holder.getView<TextView>(R.id.tv_detect_address).text = item.address
        holder.getView<TextView>(R.id.tv_status).text = item.statusDesc
        holder.setText(R.id.tv_inspector_people,"检测人:"+(item.detectContacts?:""))
            .setText(R.id.tv_inspector_phone, "${item.detectTel ?: ""}")

        // A missing or empty URL clears any pending Glide load before the placeholder goes in.
        // Without this, a recycled row could show another order's photo.
        if (item.photoUrl != null && item.photoUrl!!.isNotEmpty()) {
            GlideApp.with(holder.getView<ImageView>(R.id.iv_photo))
                .load(item.photoUrl)
                .transform(RoundedCorners(10))
                .into(holder.getView<ImageView>(R.id.iv_photo))
        } else {
            GlideApp.with(holder.getView<ImageView>(R.id.iv_photo)).clear(holder.getView<ImageView>(R.id.iv_photo))
            holder.getView<ImageView>(R.id.iv_photo).setImageResource(R.mipmap.ic_placeholder)
        }

        // Status 1 or 2 shows the remark button, and any other status hides it. The cancel button
        // is set to GONE in both branches. Both visibilities are set on every bind so a reused
        // holder never keeps the previous row's state.
        when (item.status) {
            1,2 -> {
                holder.getView<TextView>(R.id.tv_remark).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_cancel).visibility = View.GONE
            }
            else -> {
                holder.getView<TextView>(R.id.tv_remark).visibility = View.GONE
                holder.getView<TextView>(R.id.tv_cancel).visibility = View.GONE
            }
        }

        // The listener is replaced on each bind and captures this row's item, so a recycled view
        // opens the current order. A tap is dropped when FastClickUtil reports a fast double
        // click, which keeps the screen from opening twice.
        holder.getView<TextView>(R.id.tv_remark).setOnClickListener { view ->
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            view.context.startActivity(OrderRemarkActivity.newIntent(
                view.context, item.reserveOrderId
            ))
        }

        // Same pattern as the remark button: it is rebound each time with the current item and
        // guarded against rapid repeat taps. It opens the cancel screen for this order's
        // reserveOrderId.
        holder.getView<TextView>(R.id.tv_cancel).setOnClickListener { view ->
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            view.context.startActivity(
                OrderCancelActivity.newIntent(
                view.context, item.reserveOrderId)
            )
        }
    }

    init {
        // Only the phone view is routed to the host, because remark and cancel taps are consumed
        // by the listeners set in convert.
        addChildClickViewIds(R.id.tv_inspector_phone)
    }

}
