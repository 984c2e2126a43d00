/*
 * Shows overview categories, each with a nested list of remarks of which at most one per category
 * is recorded. Chosen codes live in mSelectSpareArray keyed by the category's adapter position, so
 * the nested adapter rebuilt on each bind can restore its choice, and selectData reads them back.
 * resetSelect clears the choices and sets mIsReset so preselected remarks stay unchecked until a
 * click.
 */
package com.alneza.detect.ui.detect.adapter

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.checkbox.MaterialCheckBox
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.OverviewResponse
import com.alneza.detect.data.dataclass.SyntheticRemark

class OverviewAdapter(layoutResId: Int) : BaseQuickAdapter<OverviewResponse,BaseViewHolder>(layoutResId) {
    /**
     * Checks a remark when mSelectCode matches it, or, while no code is set, when the remark is
     * flagged selected; the reset flag suppresses both.
     */
    inner class OverviewDetailAdapter(layoutResId: Int) : BaseQuickAdapter<SyntheticRemark,BaseViewHolder>(layoutResId){
        private var mIsReset = false
        private var mSelectCode = ""

        override fun convert(holder: BaseViewHolder, item: SyntheticRemark) {
                holder.setText(R.id.tv_desc_item_detail_overview,item.syntheticRemarkName)
                val cbItemDetailOverview = holder.itemView.findViewById<MaterialCheckBox>(R.id.cb_item_detail_overview)
                // Cleared first because reused check boxes keep their previous state.
                cbItemDetailOverview.isChecked = false
                if (mSelectCode.isEmpty()) {
                    if (!mIsReset && item.selected==1) {
                        cbItemDetailOverview.isChecked = true
                    }
                } else {
                    if (!mIsReset && mSelectCode == item.syntheticRemarkCode) {
                        cbItemDetailOverview.isChecked = true
                    }
                }
        }

        /**
         * Redraws every row so only the remark with this code stays checked.
         */
        fun  resetSelectCode(code:String){
            mSelectCode = code
            notifyDataSetChanged()
        }
        /**
         * Does not redraw; the flag takes effect on the next bind.
         */
        fun setIsReset(reset: Boolean){
            mIsReset = reset
        }
    }

    /**
     * Maps a category's absolute adapter position to its chosen remark code.
     */
    internal var mSelectSpareArray = SparseArray<String>()
    internal var mIsReset = false
    override fun convert(holder: BaseViewHolder, item: OverviewResponse) {
        holder.setText(R.id.tv_order_type,item.categoryName)

        val rvOverviewGroup = holder.itemView.findViewById<RecyclerView>(R.id.rv_detail_item_overview)
        val adapterDetailAdapter = OverviewDetailAdapter(R.layout.item_detail_overview)
        adapterDetailAdapter.setIsReset(mIsReset)
        adapterDetailAdapter.setOnItemClickListener { adapter, view, position ->
            mIsReset = false
            adapterDetailAdapter.setIsReset(mIsReset)
            //记录本组点击选中的项，并刷新选中状态
            val item = adapter.data[position] as SyntheticRemark
            // A blank code is neither checked nor recorded, though the reset flag was already
            // cleared.
            if (item.syntheticRemarkCode.isEmpty()) {
                return@setOnItemClickListener
            }
            adapterDetailAdapter.resetSelectCode(item.syntheticRemarkCode)
            mSelectSpareArray.put(holder.absoluteAdapterPosition, item.syntheticRemarkCode)
        }
        val list = mutableListOf<SyntheticRemark>()
        list.addAll(item.syntheticRemarkList)
        // Preselected items are recorded unless reset or a code is already recorded for this group.
        // If several are flagged, the last one wins.
        val savedCode = mSelectSpareArray.get(holder.absoluteAdapterPosition)
        list.forEach {
            if(!mIsReset&&it.selected==1&&savedCode==null)
               mSelectSpareArray.put(holder.absoluteAdapterPosition,it.syntheticRemarkCode)
        }
        // A saved code takes priority over the selected flags, e.g. a user's earlier click
        // survives scrolling away and back.
        if (savedCode != null) {
            adapterDetailAdapter.resetSelectCode(savedCode)
        }

        adapterDetailAdapter.setNewInstance(list)
        rvOverviewGroup.adapter = adapterDetailAdapter
    }

    /**
     * Codes come out in ascending key order, i.e. by category position, one per category that has
     * a choice.
     */
    val selectData: MutableList<String> get() {
        val array = mSelectSpareArray
        val list: MutableList<String> = ArrayList()
        for (i in 0 until  array.size()) {
            list.add(array.valueAt(i))
        }
        return list
    }


    fun resetSelect() {
        mIsReset = true
        mSelectSpareArray.clear()
        notifyDataSetChanged()
    }

}
