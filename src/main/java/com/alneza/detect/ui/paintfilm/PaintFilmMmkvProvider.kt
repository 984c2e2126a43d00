/*
 * Returns the MMKV instance opened with this screen's fixed ID.
 */
package com.alneza.detect.ui.paintfilm

import com.tencent.mmkv.MMKV

internal object PaintFilmMmkvProvider : () -> MMKV {
    override fun invoke(): MMKV = MMKV.mmkvWithID("detect_paint_film_")
}
