/*
 * Returns the stored detectId from MMKV, or an empty string when it is missing.
 */
package com.alneza.detect.ui.paintfilm

import com.alneza.detect.DetectApp

object  PaintFilmDetectOrderId : () -> String{
    override fun invoke(): String {
        return DetectApp.mmkv?.decodeString("detectId") ?: ""
    }
}
