/*
 * Draws the index strings in equal-height rows down the view and maps a touch's y to a row. The
 * chained setters supply the text view that shows the touched string, the layout manager to scroll
 * and the list whose tags are searched. setmSourceDatas reads mNeedRealIndex when it runs, so
 * setNeedRealIndex must be called first for the bar to list only the tags in the data.
 */
package com.alneza.detect.widget.indexbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alneza.detect.R
import com.alneza.detect.widget.indexbar.bean.BaseIndexPinyinBean

/**
 * Side bar of index letters. Touching a letter shows it in the pressed text view and scrolls the
 * list to the first entry with that letter.
 */
class IndexBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mIndexDatas: List<String> = INDEX_STRING
    private var mNeedRealIndex = false
    private var mPressedShowTextView: TextView? = null
    private var mLayoutManager: LinearLayoutManager? = null
    private var mSourceDatas: List<BaseIndexPinyinBean> = emptyList()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        color = context.getColor(R.color.text_subtitle)
        textAlign = Paint.Align.CENTER
    }

    fun setmPressedShowTextView(textView: TextView): IndexBar {
        mPressedShowTextView = textView
        return this
    }

    fun setNeedRealIndex(needRealIndex: Boolean): IndexBar {
        mNeedRealIndex = needRealIndex
        return this
    }

    fun setmLayoutManager(layoutManager: LinearLayoutManager): IndexBar {
        mLayoutManager = layoutManager
        return this
    }

    /** Sorts the caller's list in place by index letter ("#" last), so every holder of it sees the order. */
    @Suppress("UNCHECKED_CAST")
    fun setmSourceDatas(sourceDatas: List<BaseIndexPinyinBean>): IndexBar {
        (sourceDatas as? MutableList<BaseIndexPinyinBean>)?.sortBy { if (it.baseIndexTag == "#") "\uFFFF" else it.baseIndexTag }
        mSourceDatas = sourceDatas
        // With the real index, each tag appears once in sorted order, e.g. tags B, B, D, # give B,
        // D, #.
        mIndexDatas = if (mNeedRealIndex) sourceDatas.map { it.baseIndexTag }.distinct() else INDEX_STRING
        invalidate()
        return this
    }

    /**
     * Height of one row. The coercion avoids dividing by zero on an empty list. E.g. a 540 px
     * inner height with 27 entries gives 20 px rows.
     */
    private fun gapHeight() = (height - paddingTop - paddingBottom).toFloat() / mIndexDatas.size.coerceAtLeast(1)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val gap = gapHeight()
        val fm = mPaint.fontMetrics
        // Each baseline centres its text in the row. Ascent is negative, so subtracting half of
        // ascent plus descent moves the baseline below the row's middle.
        mIndexDatas.forEachIndexed { i, index ->
            val baseline = paddingTop + gap * i + gap / 2 - (fm.ascent + fm.descent) / 2
            canvas.drawText(index, width / 2f, baseline, mPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (mIndexDatas.isEmpty()) return true
                // Touches above or below the rows clamp to the first or last entry. E.g. y 45 with
                // top padding 5 and 20 px rows gives row 2.
                val i = ((event.y - paddingTop) / gapHeight()).toInt().coerceIn(0, mIndexDatas.size - 1)
                val index = mIndexDatas[i]
                mPressedShowTextView?.apply {
                    visibility = VISIBLE
                    text = index
                }
                val position = mSourceDatas.indexOfFirst { it.baseIndexTag == index }
                // A letter with no entries still shows in the text view but leaves the list where
                // it is.
                if (position >= 0) mLayoutManager?.scrollToPositionWithOffset(position, 0)
            }

            else -> mPressedShowTextView?.visibility = GONE
        }
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this view.
        return true
    }

    companion object {
        private val INDEX_STRING = ('A'..'Z').map { it.toString() } + "#"
    }
}
