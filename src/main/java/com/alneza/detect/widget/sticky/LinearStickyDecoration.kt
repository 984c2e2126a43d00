/*
 * One lazily created view serves every header. header binds the data, measures the view to the
 * list's inner width with free height and lays it out, and draw paints it by translating the
 * canvas. getItemOffsets reserves the header's height above each item that has inside data.
 * onDrawOver paints those headers, then the hover header for the first visible item.
 */
package com.alneza.detect.widget.sticky

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Header decoration for a linear list: a row for which the item gives inside data gets a header
 * above it, and the header of the group at the top stays pinned.
 */
class LinearStickyDecoration(
    private val adapter: RecyclerView.Adapter<*>,
    stickyItem: IStickyItem<*, *>
) : RecyclerView.ItemDecoration() {

    /**
     * bindView always receives the view that createStickyView returned, so the cast types match at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private val mStickyItem = stickyItem as IStickyItem<View, BaseStickyData>
    private var mStickyView: View? = null

    interface IStickyItem<V : View, D : BaseStickyData> {
        fun createStickyView(): V
        fun bindView(view: V, data: D)
        fun obtainInsideDataByPosition(position: Int): D?
        fun obtainHoverData(headPosition: Int): D?
    }

    open class BaseStickyData

    private fun header(parent: RecyclerView, data: BaseStickyData): View {
        // One view is reused for every header, so each call rebinds it before it is measured and
        // drawn.
        val view = mStickyView ?: mStickyItem.createStickyView().also { mStickyView = it }
        mStickyItem.bindView(view, data)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY)
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    /**
     * Positions out of range, NO_POSITION included, give no header.
     */
    private fun insideData(position: Int) =
        if (position in 0 until adapter.itemCount) mStickyItem.obtainInsideDataByPosition(position) else null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        insideData(parent.getChildAdapterPosition(view))?.let { outRect.top = header(parent, it).measuredHeight }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val data = insideData(parent.getChildAdapterPosition(child)) ?: continue
            val view = header(parent, data)
            draw(c, view, parent.paddingLeft, child.top - view.measuredHeight)
        }
        val first = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(first)
        if (position !in 0 until adapter.itemCount) return
        // With no hover data, nothing is pinned.
        val hover = mStickyItem.obtainHoverData(position) ?: return
        val view = header(parent, hover)
        var top = parent.paddingTop
        // The next header pushes the pinned one up.
        if (insideData(position + 1) != null && first.bottom < top + view.measuredHeight) top = first.bottom - view.measuredHeight
        // E.g. an 80 px header, a next item with a header and first.bottom at 50 give top -30, so
        // the pinned header is pushed partly off the top.
        draw(c, view, parent.paddingLeft, top)
    }

    private fun draw(c: Canvas, view: View, left: Int, top: Int) {
        // save and restore undo the translate, so later drawing on the canvas is not shifted.
        c.save()
        c.translate(left.toFloat(), top.toFloat())
        view.draw(c)
        c.restore()
    }
}
