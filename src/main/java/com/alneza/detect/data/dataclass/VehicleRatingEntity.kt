package com.alneza.detect.data.dataclass

/**
 * Omitted images default to null but an omitted videoUrl defaults to empty.
 */
data class VehicleRatingEntity(
    val partName: String,
    val description: String,
    val imageUrlList: List<String>? = null,  // Optional field with a default null value
    val videoUrl: String? = "",
    val level: String
)
