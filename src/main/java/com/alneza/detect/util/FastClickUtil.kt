package com.alneza.detect.util

import android.os.SystemClock

/**
 * Guards click handlers against a second tap that follows the last one within 500 ms.
 */
object FastClickUtil {

    private const val MIN_CLICK_INTERVAL = 500L
    private var mLastClickTime = 0L

    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val isFast = now - mLastClickTime < MIN_CLICK_INTERVAL
        if (!isFast) mLastClickTime = now
        return isFast
    }
}
