/*
 * Builds the popup from a list of groups: each group gets an optional title view and a grid
 * RecyclerView. Every group's adapter reads and writes the shared selectList, keyed by the group's
 * index in data. A tap toggles the choice and redraws that grid, and reset sets every group to -1
 * and redraws all grids.
 */
package com.alneza.detect.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.R
import com.alneza.detect.data.FilterConditionEntity
import com.alneza.detect.data.OrderSearchFilterConditionEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Drop-down of filter conditions: one grid of chips per group, one choice per group.
 * selectList holds group index -> chosen position in that group's list (-1 when none).
 * With one group a tap confirms at once; with several groups (isMultiGroup) the confirm button does.
 */
class OrderSearchFilterConditionPopup(
    context: Context,
    spanCount: Int,
    data: List<OrderSearchFilterConditionEntity>,
    private val isMultiGroup: Boolean = false,
    private val onConfirm: (SparseArray<Int>) -> Unit
) : PopupWindow(context) {

    val selectList = SparseArray<Int>()
    private val mAdapters = mutableListOf<ConditionAdapter>()

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.popup_order_search_filter_condition, null)
        val groupContainer = root.findViewById<LinearLayout>(R.id.ll_condition_group)
        data.forEachIndexed { group, entity ->
            selectList.put(group, entity.defaultSelectIndex)
            if (entity.conditionGroupName.isNotEmpty()) {
                val title = LayoutInflater.from(context)
                    .inflate(R.layout.item_filter_condition_group_title, groupContainer, false) as TextView
                title.text = entity.conditionGroupName
                groupContainer.addView(title)
            }
            val adapter = ConditionAdapter(group, entity.conditionList.toMutableList())
            mAdapters.add(adapter)
            groupContainer.addView(RecyclerView(context).apply {
                layoutManager = GridLayoutManager(context, spanCount)
                this.adapter = adapter
            })
        }
        // The reset and confirm row is shown only in multi-group mode.
        root.findViewById<View>(R.id.ll_option_filter_condition).visibility =
            if (isMultiGroup) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.tv_reset_filter_condition).setOnClickListener {
            // setValueAt keeps every group key and only sets its value to -1, so later lookups
            // still find the group.
            for (i in 0 until selectList.size()) selectList.setValueAt(i, -1)
            refreshData()
        }
        root.findViewById<View>(R.id.tv_confirm_filter_condition).setOnClickListener { confirm() }
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable, together with touches outside being allowed, lets a tap outside dismiss the
        // popup.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.white)))
    }

    /** Copies the caller's selection in; the caller's map is never shared. */
    fun putSelectList(list: SparseArray<Int>) {
        // Only keys present in the argument are overwritten; groups missing from it keep their
        // current choice. The chips show the new values only after refreshData.
        for (i in 0 until list.size()) selectList.put(list.keyAt(i), list.valueAt(i))
    }

    fun refreshData() {
        mAdapters.forEach { it.notifyDataSetChanged() }
    }

    private fun confirm() {
        // A clone is passed, so taps or a reset after confirming do not change what the callback
        // received.
        onConfirm(selectList.clone())
        dismiss()
    }

    private inner class ConditionAdapter(private val group: Int, list: MutableList<FilterConditionEntity>) :
        BaseQuickAdapter<FilterConditionEntity, BaseViewHolder>(R.layout.item_filter_condition, list) {

        init {
            setOnItemClickListener { _, _, position ->
                selectList.put(group, if (selectList.get(group, -1) == position) -1 else position)
                // The whole grid is redrawn because both the old and the new chip change their
                // look.
                notifyDataSetChanged()
                if (!isMultiGroup) confirm()
            }
        }

        override fun convert(holder: BaseViewHolder, item: FilterConditionEntity) {
            // The stored value is a position in this group's list, not an item id, so it is
            // compared with the holder's position.
            val selected = selectList.get(group, -1) == holder.layoutPosition
            holder.setText(R.id.tv_filter_condition, item.conditionStr)
            holder.getView<TextView>(R.id.tv_filter_condition).isSelected = selected
            holder.setTextColorRes(R.id.tv_filter_condition, if (selected) R.color.main_color else R.color.text_title)
            holder.setBackgroundResource(
                R.id.tv_filter_condition,
                if (selected) R.drawable.bg_frame_round_rect_color_primary else R.drawable.bg_frame_round_rect_grey_999
            )
        }
    }
}
