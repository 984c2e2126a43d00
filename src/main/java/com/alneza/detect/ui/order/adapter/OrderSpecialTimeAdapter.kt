/*
 * Fills one special-time order row with the VIN, which gets a "VIN:" prefix, plus the detection
 * start time and the report submit time. Nothing on it reacts to taps or depends on the row's
 * position.
 */
package com.alneza.detect.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.OrderSpecialTimeEntity

class OrderSpecialTimeAdapter: BaseQuickAdapter<OrderSpecialTimeEntity, BaseViewHolder>(R.layout.item_order_special_time) {
    override fun convert(holder: BaseViewHolder, item: OrderSpecialTimeEntity) {
        holder.setText(R.id.tv_vin, "VIN:${item.vinCode}")
                .setText(R.id.tv_start_detect_time, item.startTime)
                .setText(R.id.tv_submit_report_time, item.submitReportTime)
    }
}
