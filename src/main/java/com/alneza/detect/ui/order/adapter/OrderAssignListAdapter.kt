/*
 * Binds paged order rows for the dispatch screen. Each row gets the customer, vehicle, address,
 * inspector and status text, plus an optional photo. One adapter-wide flag picks the action
 * button's label. Taps on the remark, option and inspector-phone views go to the host's
 * child-click listener, which must tell dispatch from reassign by the same state it set here.
 */
package com.alneza.detect.ui.order.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.config.GlideApp
import com.alneza.detect.data.dataclass.OrderItemEntity

class OrderAssignListAdapter : BaseQuickAdapter<OrderItemEntity,BaseViewHolder>(R.layout.item_order_need_assign),
    LoadMoreModule {

    /**
     * Adapter-wide mode flag, true by default. It selects the "派单" label over "转派" for every row's
     * option button.
     */
    private var mIsWaitAssign : Boolean = true

    override fun convert(holder: BaseViewHolder, item: OrderItemEntity) {
        holder.setVisible(R.id.iv_off_site, item.isRemote == 1)
        holder.getView<TextView>(R.id.tv_order_type).text = item.typeDesc
        holder.getView<TextView>(R.id.tv_customer_name).text = item.contacts
        holder.getView<TextView>(R.id.tv_customer_phone).text = item.tel
        holder.getView<TextView>(R.id.tv_push_time).text = item.createTime
        holder.getView<TextView>(R.id.tv_auto_info).text = item.vin+"\n"+ item.modelName
        holder.getView<TextView>(R.id.tv_detect_address).text = item.address
        holder.setText(R.id.tv_inspector_people,"检测人:"+(item.detectContacts?:""))
            .setText(R.id.tv_inspector_phone, "${item.detectTel ?: ""}")

        holder.getView<TextView>(R.id.tv_status).text = item.statusDesc

        // Holders are recycled, so the empty-URL branch cancels any Glide request and clears the
        // view before setting the placeholder. Otherwise an earlier row's photo could finish
        // loading into this row.
        if (item.photoUrl != null && item.photoUrl!!.isNotEmpty()) {
            GlideApp.with(holder.getView<ImageView>(R.id.iv_photo))
                .load(item.photoUrl)
                .transform(RoundedCorners(10))
                .into(holder.getView<ImageView>(R.id.iv_photo))
        } else {
            GlideApp.with(holder.getView<ImageView>(R.id.iv_photo))
                .clear(holder.getView<ImageView>(R.id.iv_photo))
            holder.getView<ImageView>(R.id.iv_photo).setImageResource(R.mipmap.ic_placeholder)
        }

        // The label is read at bind time, so a change from setIsAssign shows only on rows bound
        // after it.
        holder.setText(R.id.tv_option,if(mIsWaitAssign) "派单" else "转派")

    }

    init {
        // These ids send taps to the OnItemChildClickListener set by the host, not to the row
        // click.
        addChildClickViewIds(R.id.tv_remark,R.id.tv_option,R.id.tv_inspector_phone)
    }

    /**
     * Sets the flag but does not rebind anything. Callers need to set it before the data arrives
     * or refresh the list afterwards.
     */
    fun setIsAssign(isAssign : Boolean){
        mIsWaitAssign = isAssign
    }

}
