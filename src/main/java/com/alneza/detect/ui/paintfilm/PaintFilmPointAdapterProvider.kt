/*
 * Creates a new detection-point adapter with the point item layout on every call.
 */
package com.alneza.detect.ui.paintfilm

import com.alneza.detect.R
import com.alneza.detect.ui.paintfilm.adapter.PaintFilmDetectPointAdapter

internal object PaintFilmPointAdapterProvider : () -> PaintFilmDetectPointAdapter {
    override fun invoke(): PaintFilmDetectPointAdapter =
        PaintFilmDetectPointAdapter(R.layout.item_detect_point_paint_film_detect)
}
