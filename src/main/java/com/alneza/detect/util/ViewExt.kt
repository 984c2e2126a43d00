package com.alneza.detect.util

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View

import com.alneza.detect.config.ANIMATION_FAST_MILLIS

/**
 * Clicks the view as a tap would, with its pressed state flashing briefly.
 */
fun View.simulateClick(delay: Long = ANIMATION_FAST_MILLIS) {
    performClick()
    isPressed = true
    invalidate()
    postDelayed({
        invalidate()
        isPressed = false
    }, delay)
}

fun Drawable.newColorFilter(color: Int) {
    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}
