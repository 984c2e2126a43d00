/*
 * Binds a mixed home-screen list whose rows use one of three layouts, picked by the item's type: 0
 * is a section header with an underlined total count, 1 is a rejected review-feedback entry, and 2
 * is a training entry. The init block maps each type to its layout and registers the views whose
 * taps go to the adapter's child-click listener. convert then fills only the views that belong to
 * the holder's type. Any other type value fills nothing in convert.
 */
package com.alneza.detect.ui.main.fragment

import android.graphics.Paint
import android.text.Html
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.HomeMultipleItem

class HomeAdapter : BaseMultiItemQuickAdapter<HomeMultipleItem, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_section_home)
        addItemType(1, R.layout.item_review_feedback_home)
        addItemType(2, R.layout.item_training_home)
        // Taps on these four views go to the child-click listener, not the item-click listener.
        // This includes the whole-row containers, so the caller tells them apart by view id.
        addChildClickViewIds(R.id.tv_review_status_item_review_feedback_home,R.id.cl_item_review_feedback_home,R.id.cl_item_training_home,R.id.ll_item_section_home)
    }

    override fun convert(holder: BaseViewHolder, item: HomeMultipleItem) {
        when (holder.itemViewType) {
            0 -> {
                // titleResId must be a valid string resource id, because it is resolved here and
                // not passed as text.
                holder.setText(R.id.tv_tv_item_section_home, context.getString(item.titleResId))
                val tvTotalFeedbackCount=holder.itemView.findViewById<TextView>(R.id.tv_total_feedback_count)
                val format=tvTotalFeedbackCount.context.getString(R.string.format_total_order)
                val formattedString = String.format(format,item.totalCount)
                tvTotalFeedbackCount.text=formattedString
                tvTotalFeedbackCount.paint.flags = Paint.UNDERLINE_TEXT_FLAG // 添加下划线
                // Assigning paint.flags on the line above replaces every existing flag, which
                // clears anti-aliasing too, so it is switched back on here.
                tvTotalFeedbackCount.paint.isAntiAlias = true
            }
            1 -> {
                // The reason is cut to its first 35 characters. For example, a 50-character reason
                // shows 35 characters and then the ellipsis added below, because that check looks
                // at the untruncated length.
                val desc=if(item.desc.length>35) item.desc.substring(0,35) else item.desc
                holder.setText(R.id.tv_vin_code_item_review_feedback_home, item.subTitle)
                    .setText(R.id.tv_date_item_review_feedback_home, context.getString(R.string.rejected_time) + item.time)
                    .setText(R.id.tv_remark_value_item_review_feedback_home, Html.fromHtml(StringBuilder().apply {
                        // The font tag colours only the localized label. The reason text after it
                        // keeps the TextView's own colour once Html.fromHtml parses it.
                        append("<font color=\"#333333\">")
                        append(context.getString(R.string.reason_for_rejection))
                        append("</font>")
                        append(desc)
                        append(if(item.desc.length>35)"..."else"")
                    }.toString()))
            }
            2 -> {
                holder.setText(R.id.tv_title_item_training_home, item.subTitle)
                    .setText(R.id.tv_date_item_training_home, context.getString(R.string.publisher_time) + item.time)
                    .setText(R.id.tv_desc_item_training_home, item.desc)
            }
        }
    }
}
