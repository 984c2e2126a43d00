/*
 * Colours the names of car parts in a list by whether each part has been detected. A detect state
 * comes from one of two stores: results cached by part code via setCacheData, or results by list
 * index that come with the list in setNewInstance and can be overwritten by resetDatByIndex.
 * During binding the highlighted row takes the main colour, and other rows are coloured from the
 * looked-up state.
 */
package com.alneza.detect.ui.paintfilm.adapter

import android.util.SparseArray
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.PaintFilmDetectCacheEntity
import com.alneza.detect.data.dataclass.PaintFilmDetectCarPartsResponse

class PaintFilmDetectCarPartsAdapter : BaseQuickAdapter<PaintFilmDetectCarPartsResponse, BaseViewHolder>(
    R.layout.item_base_photo_name
) {

    companion object {
        private const val DETECT_RESULT_NOT_DETECT = 0
    }

    /**
     * Layout position of the highlighted row; it is coloured ahead of any detect state.
     */
    var position = 0

    /**
     * Detect state by list index, filled when the list is set and changed by resetDatByIndex.
     */
    private var mDetectPartSpareArray = SparseArray<Int>()

    /**
     * Cached results by part code; lookups here go before the index-based states.
     */
    private val mCacheMap = mutableMapOf<String, PaintFilmDetectCacheEntity>()

    override fun convert(holder: BaseViewHolder, item: PaintFilmDetectCarPartsResponse) {

        holder.getView<TextView>(R.id.tv_item_name)
            .run {
                text = item.paintFilmName
                if (holder.layoutPosition == position) {
                    setTextColor(this@PaintFilmDetectCarPartsAdapter.context.getColor(R.color.main_color))
                } else {
                    // A state above 0 shows the part as detected (title colour); 0 or less shows
                    // it as not detected (remark colour).
                    getDetectState(item.paintFilmCode, holder.adapterPosition)
                        .run {
                            if (this > DETECT_RESULT_NOT_DETECT) {
                                setTextColor(this@PaintFilmDetectCarPartsAdapter.context.getColor(R.color.text_title))
                            } else {
                                setTextColor(this@PaintFilmDetectCarPartsAdapter.context.getColor(R.color.text_remark))
                            }
                        }
                }
            }

    }

    // A cached result takes precedence over the result delivered with the list.
    private fun getDetectState(code: String, index: Int): Int {
        return if (null != mCacheMap[code]) {
            mCacheMap[code]!!.paintFilmResult
        } else {
            mDetectPartSpareArray[index]
        }
    }

    /**
     * Records each item's paintFilmResult under its list index, so the first bind already has
     * states to read.
     */
    override fun setNewInstance(list: MutableList<PaintFilmDetectCarPartsResponse>?) {
        super.setNewInstance(list)
        list?.forEachIndexed { index, item ->
            mDetectPartSpareArray.put(index, item.paintFilmResult)
        }
    }

    /**
     * Replaces the whole cache but does not redraw, so changes appear on the next bind.
     */
    fun setCacheData(map: Map<String, PaintFilmDetectCacheEntity>) {
        mCacheMap.clear()
        mCacheMap.putAll(map)
    }

    /**
     * Redraws every row; a cached entry for the same part code still wins over this state.
     */
    fun resetDatByIndex(index: Int, state: Int) {
        mDetectPartSpareArray.put(index, state)
        notifyDataSetChanged()
    }

}
