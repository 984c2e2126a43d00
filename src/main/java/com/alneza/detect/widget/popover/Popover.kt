package com.alneza.detect.widget.popover

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A bubble shown next to an anchor view; bubbleView is its content.
 */
class Popover(context: Context) : PopupWindow(context) {

    var bubbleView: View? = null
        set(value) {
            field = value
            contentView = value
        }

    init {
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Shows the bubble below the anchor, gravity aligning it horizontally, width in pixels.
     */
    fun show(anchor: View, gravity: Int, width: Float) {
        this.width = width.toInt()
        showAsDropDown(anchor, 0, 0, gravity)
    }
}
