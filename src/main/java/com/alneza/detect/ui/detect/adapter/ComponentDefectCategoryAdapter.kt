/*
 * Shows each defect category with a two-column grid of choices and records one choice per category
 * in chooseResult. Each bind builds a fresh inner adapter, restores the saved choice into it and
 * attaches a click handler. A tap updates chooseResult, redraws every row and then forwards the
 * tap to this adapter's child-click listener.
 */
package com.alneza.detect.ui.detect.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.ComponentCheckResponse

class ComponentDefectCategoryAdapter :
    BaseQuickAdapter<ComponentCheckResponse, BaseViewHolder>(R.layout.item_component_check_item) {

    // key:  部件项目编码
    // value: 所选缺陷编码
    val chooseResult = LinkedHashMap<String, String>()

    override fun convert(holder: BaseViewHolder, item: ComponentCheckResponse) {

        holder.getView<TextView>(R.id.tv_defect_name).apply {
            text = item.directionName
            setTextColor(context.getColor(R.color.text_title))
        }
        val rvAlternatives = holder.getView<RecyclerView>(R.id.rv_alternatives)
        // A new layout manager and inner adapter are created on every bind, so no choice state
        // lives in the inner list; it all comes back from chooseResult.
        rvAlternatives.layoutManager = GridLayoutManager(context, 2)
        val mAdapter = ComponentDetectAlternativeAdapter()
        rvAlternatives.adapter = mAdapter
        mAdapter.setNewInstance(item.checkItemList?.toMutableList())

        // The saved choice is restored by this category's directionCode, so a category with no
        // entry keeps the inner adapter's default code.
        chooseResult[item.directionCode]?.let {
            mAdapter.code = it
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mAdapter.code == mAdapter.data[position].directionCode) {
                mAdapter.code = ""
                chooseResult.remove(item.directionCode)
            } else {
                // For example, choosing D00X in any category empties chooseResult, and the line
                // below then stores only that choice; choosing anything else drops any entry keyed
                // F000X.
                when (mAdapter.data[position].directionCode) {
                    // 选择 D00X 或 D0XX 时清除全部已选项
                    "D00X","D0XX" -> chooseResult.clear()
                    // 选择其他项时移除 F000X
                    else -> chooseResult.remove("F000X")
                }
                mAdapter.code = mAdapter.data[position].directionCode
                chooseResult[item.directionCode] = mAdapter.data[position].directionCode
            }
            // The whole outer list is redrawn because the clear above can change other categories'
            // rows as well.
            notifyDataSetChanged()
            mAdapter.notifyDataSetChanged()
            // Forwards the tap to the outer child-click listener with rvAlternatives as the view
            // and the position inside the inner grid, not this category's row index.
            setOnItemChildClick(rvAlternatives, position)
        }
    }
}
