/*
 * Same brand, series and model fields as RecommendModel, plus brand code and logo URL.
 */
package com.alneza.detect.data.dataclass

data class RecommendModelResponse(
    val brandCode: String,
    val brandName: String,
    val logoUrl: String,
    val modelCode: String,
    val modelName: String,
    val seriesName: String,
    val year: String
)
