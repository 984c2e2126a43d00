package com.alneza.detect.data.dataclass

/**
 * id defaults to 0 when not supplied; name and color are required.
 */
data class ColorEntity(
    val id:Int=0,
    val name: String,
    val color: String,
)
