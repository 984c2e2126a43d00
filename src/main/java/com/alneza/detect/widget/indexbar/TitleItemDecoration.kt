/*
 * Reserves a 30 dp gap above each item that starts a new tag group and paints the tag there in
 * onDraw. onDrawOver paints the current group's tag over the top of the list. All three steps rely
 * on isGroupStart, and so on mDatas being in the same order as the adapter.
 */
package com.alneza.detect.widget.indexbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.R
import com.alneza.detect.widget.indexbar.bean.BaseIndexPinyinBean

/**
 * Draws the index letter above the first entry of each letter group, and pins the current
 * group's letter at the top of the list.
 */
class TitleItemDecoration(context: Context, private val mDatas: List<BaseIndexPinyinBean>) : RecyclerView.ItemDecoration() {

    private val mTitleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, context.resources.displayMetrics).toInt()
    private val mTextPadding = context.resources.getDimension(R.dimen.dp_10)
    private val mBgPaint = Paint().apply { color = context.getColor(R.color.color_f7f4f8) }
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.text_title)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
    }

    /**
     * Out-of-range positions, such as NO_POSITION for a child being removed, are never group
     * starts.
     */
    private fun isGroupStart(position: Int) =
        position in mDatas.indices && (position == 0 || mDatas[position].baseIndexTag != mDatas[position - 1].baseIndexTag)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isGroupStart(parent.getChildAdapterPosition(view))) outRect.set(0, mTitleHeight, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // The title fills the gap reserved by getItemOffsets, directly above the child.
            if (isGroupStart(position)) drawTitle(c, parent, child.top - mTitleHeight, mDatas[position].baseIndexTag)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(first)
        if (position !in mDatas.indices) return
        var top = parent.paddingTop
        // The next group's title pushes the pinned one up.
        if (isGroupStart(position + 1) && first.bottom < top + mTitleHeight) top = first.bottom - mTitleHeight
        // E.g. a 90 px title, a group starting at the next item and first.bottom at 60 with no top
        // padding give top -30. The pinned title slides up as the next one arrives.
        drawTitle(c, parent, top, mDatas[position].baseIndexTag)
    }

    private fun drawTitle(c: Canvas, parent: RecyclerView, top: Int, title: String) {
        // The background spans the list's width inside its horizontal padding.
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), (top + mTitleHeight).toFloat(), mBgPaint)
        val fm = mTextPaint.fontMetrics
        // The text starts mTextPadding in from the left padding, with its baseline centred in the
        // 30 dp band.
        c.drawText(title, parent.paddingLeft + mTextPadding, top + mTitleHeight / 2f - (fm.ascent + fm.descent) / 2, mTextPaint)
    }
}
