package com.alneza.detect.data.dataclass

/**
 * @param datumPoint 基准点
 * @param  paintFilmValue 漆膜检测值
 */
data class PaintFilmDetectCarPartsResponse( // 漆膜检测零件选项
    val exampleUrl: String,
    val paintFilmCode: String,
    val paintFilmId: String,
    val paintFilmName: String,
    var paintFilmResult: Int,
    val datumPoint:String,
    var paintFilmValue:String?=""
)
