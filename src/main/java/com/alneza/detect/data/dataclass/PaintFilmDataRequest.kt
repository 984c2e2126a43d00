/*
 * Pairs a detection order id with a list of paint-film part entries.
 */
package com.alneza.detect.data.dataclass

data class PaintFilmDataRequest(
    val detectOrderId: String,
    val list: List<PaintFilmDetectCarPartsResponse>
)
