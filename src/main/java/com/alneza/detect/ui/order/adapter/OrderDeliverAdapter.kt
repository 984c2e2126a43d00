/*
 * Draws a vertical step timeline for an order's delivery process. Each row shows a step name and
 * time, and the row's position picks the dot icon and which connector lines show, so the lines
 * join up into one path.
 */
package com.alneza.detect.ui.order.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.Process

class OrderDeliverAdapter : BaseQuickAdapter<Process, BaseViewHolder>(R.layout.item_order_deliver)  {


    override fun convert(holder: BaseViewHolder, item: Process) {
        // The first row gets the light dot and only a lower line. Every other row gets the dark
        // dot and both lines, except the last, which drops the lower line. With three steps: row 0
        // has the line down only, row 1 has both lines, and row 2 has the line up only. Every
        // branch sets every view because holders are reused.
        if(holder.layoutPosition == 0){
            holder.getView<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_guide_point_light)
            holder.getView<View>(R.id.view_line_up).visibility = View.INVISIBLE
            holder.getView<View>(R.id.view_line_down).visibility = View.VISIBLE
        }else{
            holder.getView<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.ic_guide_point_dark)
            holder.getView<View>(R.id.view_line_up).visibility = View.VISIBLE
            holder.getView<View>(R.id.view_line_down).visibility = View.VISIBLE

            if(holder.layoutPosition  ==  data.size-1)
                holder.getView<View>(R.id.view_line_down).visibility = View.INVISIBLE
        }


        holder.getView<TextView>(R.id.tv_deliver_step).text = item.processName
        holder.getView<TextView>(R.id.tv_deliver_time).text = item.processTime


    }
}
