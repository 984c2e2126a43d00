package com.alneza.detect.data.dataclass

/**
 * @param paintFilmResult 漆膜检测结果
 * @param  paintFilmValue 漆膜检测值
 */
data class PaintFilmDetectCacheEntity(
    var paintFilmId:String?="",
    var paintFilmCode:String="",
    var paintFilmResult:Int=0,
    var paintFilmValue: String=""
)
