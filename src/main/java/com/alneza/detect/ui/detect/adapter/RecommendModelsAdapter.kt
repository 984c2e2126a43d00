/*
 * Lists recommended car models and shows the select icon on the row whose absolute position equals
 * mSelectIndex; -1 means no row is selected.
 */
package com.alneza.detect.ui.detect.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.RecommendModelsEntity

class RecommendModelsAdapter : BaseQuickAdapter<RecommendModelsEntity, BaseViewHolder>(R.layout.item_basic_info_2_recommend_models) {
    private var mSelectIndex = -1
    override fun convert(holder: BaseViewHolder, item: RecommendModelsEntity) {
        holder.setText(R.id.tv_car_model_name,item.modelName)
            .setImageResource(R.id.iv_select,if(mSelectIndex==holder.absoluteAdapterPosition){
               R.mipmap.ic_select
            } else {
               R.mipmap.ic_white_un_select
            })
    }

    /**
     * Only stores the index; the caller must notify the adapter before the icons change.
     */
    fun setSelectIndex(index: Int) {
        mSelectIndex = index
    }

    fun getSelectIndex(): Int {
        return mSelectIndex
    }
}
