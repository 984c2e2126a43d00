/*
 * Holds a fixed number of measurement slots as strings and shows each one with its 1-based number,
 * its value in um, or "--" when empty. setData fills the next empty slot, or the slot picked by a
 * long click, and reports when the last slot was reached. Every bound or set value is also kept by
 * position, so getDetectData can join the readings into one comma-separated string. resetData
 * clears the slots and the recorded values.
 */
package com.alneza.detect.ui.paintfilm.adapter

import android.util.SparseArray
import android.widget.TextView

import androidx.core.util.valueIterator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R

class PaintFilmDetectPointAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    /**
     * Values by slot position; it holds only slots that were bound or set.
     */
    private val mDetectSpareArray = SparseArray<String>()

    /**
     * Slot picked for editing by a long click; -1 means none, so setData fills the first empty
     * slot.
     */
    var modifyPosition = -1

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_point_index_item_paint_film_detect, (holder.adapterPosition + 1).toString())
            .setText(R.id.tv_detect_value_item_paint_film_detect, if (item.isEmpty()) "--" else "${item}um")

        // Records the bound value so getDetectData reflects what is shown.
        mDetectSpareArray.put(holder.adapterPosition, item)
        if (modifyPosition == holder.layoutPosition) {
            holder.getView<TextView>(R.id.tv_detect_value_item_paint_film_detect)
                .setTextColor(holder.itemView.context.getColor(R.color.main_color))
        } else {
            holder.getView<TextView>(R.id.tv_detect_value_item_paint_film_detect)
                .setTextColor(holder.itemView.context.getColor(R.color.text_title))
        }

        holder.getView<TextView>(R.id.tv_detect_value_item_paint_film_detect).setOnLongClickListener {
            modifyPosition = holder.layoutPosition
            notifyDataSetChanged()
            true
        }

    }

    /**
     * SparseArray iterates in ascending key order, so values come out by slot position. For
     * example, slots "12", "", "15" give "12,,15".
     */
    fun getDetectData(): String {
        val stringBuilder = StringBuilder()
        mDetectSpareArray.valueIterator().withIndex().forEach { (index, s) ->
            stringBuilder.append(s)
            if (index + 1 < mDetectSpareArray.size()) {
                stringBuilder.append(",")
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Refills the list with originSize empty slots and clears the selection, so the next setData
     * starts again at slot 0.
     */
    fun resetData(originSize: Int) {
        mDetectSpareArray.clear()
        data.clear()
        repeat(originSize) {
            data.add("")
        }
        modifyPosition = -1
        notifyDataSetChanged()
    }

    // Fills the first empty slot (or the slot being modified); returns true when the last slot was reached.
    fun setData(value: String): Boolean {
        // If no slot is empty, nothing is written and index stays 0.
        var index = 0
        if (modifyPosition == -1) {
            run {
                data.forEachIndexed { i, s ->
                    if (s.isEmpty()) {
                        index = i
                        data[i] = value
                        mDetectSpareArray.put(i, value)
                        // Leaves the run block at the first empty slot, so only one slot is
                        // filled. With slots "12", "", "" the value goes to index 1 and the call
                        // returns false; the next call fills index 2 and returns true.
                        return@run
                    }
                }
            }
        } else {
            data[modifyPosition] = value
            mDetectSpareArray.put(modifyPosition, value)
            modifyPosition = -1
            // Setting index to the last slot makes an edit always report true.
            index = data.size - 1
        }
        notifyDataSetChanged()

        return index == data.size - 1
    }

}
