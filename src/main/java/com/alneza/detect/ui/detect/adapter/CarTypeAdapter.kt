/*
 * Lists CarSeriesData items, showing each item's text field in tv_car_type of the row layout the
 * caller supplies.
 */
package com.alneza.detect.ui.detect.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.CarSeriesData

class CarTypeAdapter(layoutResId: Int) : BaseQuickAdapter<CarSeriesData, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CarSeriesData) {
        holder.setText(R.id.tv_car_type, item.text)
    }
}
