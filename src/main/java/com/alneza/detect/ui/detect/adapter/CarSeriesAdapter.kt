/*
 * Lists CarSeriesResponse items, putting each item's seriesName into tv_car_series of the row
 * layout passed in; nothing else of the item is shown.
 */
package com.alneza.detect.ui.detect.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.CarSeriesResponse

class CarSeriesAdapter(layoutResId: Int) : BaseQuickAdapter<CarSeriesResponse, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CarSeriesResponse) {
        holder.setText(R.id.tv_car_series, item.seriesName)
    }
}
