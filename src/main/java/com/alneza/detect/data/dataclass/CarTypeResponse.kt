/*
 * Groups a year name with the series entries listed under that year.
 */
package com.alneza.detect.data.dataclass

data class CarTypeResponse(
    val modelVOS: List<CarSeriesResponse>,
    val yearName: String
)
