/*
 * A LinearLayoutManager that measures normally and then shrinks its height to end at the bottom of
 * the child at index maxCount - 1. setMaxCount triggers a new layout so the cap applies right
 * away.
 */
package com.alneza.detect.config

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager whose list is never taller than its first maxCount items.
 */
class MaxCountLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * The default of -1, and any value of 0 or less, turns the cap off.
     */
    private var mMaxCount = -1

    fun setMaxCount(maxCount: Int) {
        mMaxCount = maxCount
        requestLayout()
    }

    override fun setMeasuredDimension(childrenBounds: android.graphics.Rect, wSpec: Int, hSpec: Int) {
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec)
        // The height is only capped when more children are laid out than the limit; otherwise the
        // normal measurement stands.
        if (mMaxCount > 0 && childCount > mMaxCount) {
            val last: View? = getChildAt(mMaxCount - 1)
            if (last != null) {
                val lp = last.layoutParams as RecyclerView.LayoutParams
                // For example, with maxCount 3, rows 100 px high, no margins and no padding, the
                // height becomes the decorated bottom of the third child, 300 px. The width keeps
                // the larger of the current width and the children's width.
                setMeasuredDimension(width.coerceAtLeast(childrenBounds.width()), getDecoratedBottom(last) + lp.bottomMargin + paddingBottom)
            }
        }
    }
}
