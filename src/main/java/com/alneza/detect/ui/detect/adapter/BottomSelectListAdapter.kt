/*
 * Binds plain strings to list rows and hides the divider under the last row so the list ends
 * without a trailing line.
 */
package com.alneza.detect.ui.detect.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R

class BottomSelectListAdapter constructor(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_type_item_vehicle_nature, item)
        // With 3 items, the last sits at index 2, and 2 + 1 == 3, so only its divider is made
        // invisible; every other row restores it.
        if (getItemPosition(item) + 1 == data.size) {
            val guideLine =
                holder.itemView.findViewById<View>(R.id.view_guide_line_item_vehicle_nature)
            guideLine.visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.view_guide_line_item_vehicle_nature).visibility = View.VISIBLE
        }
    }

}
