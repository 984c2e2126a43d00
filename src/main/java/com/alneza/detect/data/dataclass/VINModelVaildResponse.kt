/*
 * Carries the original brand, series, model and VIN with a list of recommended models; only
 * originalModelCode can be reassigned.
 */
package com.alneza.detect.data.dataclass

data class VINModelVaildResponse(
    val detectOrderId: String,
    val originalBrandName: String,
    val originalModelName: String,
    val originalSeriesName: String,
    val originalVin: String,
    var originalModelCode: String? = "",
    val recommendModelList: List<RecommendModel>,
    val vin: String
)
