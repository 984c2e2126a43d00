/*
 * Binds each ColorEntity to a row, showing its name and filling a swatch view with its color
 * string.
 */
package com.alneza.detect.ui.detect.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.ColorEntity

class CarColorAdapter(layoutResId: Int) : BaseQuickAdapter<ColorEntity, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: ColorEntity) {
        holder.setText(R.id.tv_color_name, item.name)
        // parseColor throws IllegalArgumentException when item.color is not in a form it accepts,
        // such as #RRGGBB.
        holder.getView<View>(R.id.view_color).setBackgroundColor(Color.parseColor(item.color))
    }
}
