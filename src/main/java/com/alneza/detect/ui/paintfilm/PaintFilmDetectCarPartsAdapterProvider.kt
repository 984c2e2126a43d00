/*
 * Function object that builds a new PaintFilmDetectCarPartsAdapter on every call.
 */
package com.alneza.detect.ui.paintfilm

import com.alneza.detect.ui.paintfilm.adapter.PaintFilmDetectCarPartsAdapter

object  PaintFilmDetectCarPartsAdapterProvider :
    ()-> PaintFilmDetectCarPartsAdapter{
    override fun invoke(): PaintFilmDetectCarPartsAdapter {
        return PaintFilmDetectCarPartsAdapter()
    }
}
