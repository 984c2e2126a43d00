/*
 * Fills one row of an abnormal-duration order list with the VIN, start and report-submit times,
 * order id, order type and detect model type. It also sets a duration badge and a background tint,
 * both worked out from timeLong in minutes.
 */
package com.alneza.detect.ui.order.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.OrderAbnormalEntity

class OrderAbnormalAdapter: BaseQuickAdapter<OrderAbnormalEntity, BaseViewHolder>(R.layout.item_order_abnormal) {

    override fun convert(holder: BaseViewHolder, item: OrderAbnormalEntity) {
        // timeLong drives three views. Below 20 gives the #FFEFEC background and shows the
        // below-20 badge. From 20 to 120 inclusive gives #F4F9FF and hides the badge. Above 120
        // gives #F4F9FF and shows the above-120 badge. For example, 15 is tinted with the badge
        // shown, 60 has no badge, and 130 shows the above-120 text.
        holder.setText(R.id.tv_vin, "VIN:${item.vinCode}")
                .setText(R.id.tv_start_detect_time, item.startTime)
                .setText(R.id.tv_submit_report_time, item.submitReportTime)
                .setText(R.id.tv_order_id, item.orderId)
                .setText(R.id.tv_order_type, item.orderType)
                .setText(R.id.tv_detect_model_type, item.detectModelType)
                .setBackgroundColor(R.id.view_1, if(item.timeLong < 20) Color.parseColor("#FFEFEC")
                else Color.parseColor("#F4F9FF") )
                .setVisible(R.id.btn_time_long, item.timeLong < 20 || item.timeLong > 120)
                .setText(R.id.btn_time_long, if (item.timeLong < 20) "时长低于20分"
                else  "时长高于120分")
                .setText(R.id.tv_time_consuming, "${item.timeLong}分")
    }


}
