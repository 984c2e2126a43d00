/*
 * Immutable model row giving brand, series, model code, model name and year strings.
 */
package com.alneza.detect.data.dataclass

data class RecommendModel(
    val brandName: String,
    val modelCode: String,
    val modelName: String,
    val seriesName: String,
    val year: String
)
