/*
 * Carries three integers for car photos: a total, a finished count and a status.
 */
package com.alneza.detect.data.dataclass

data class CarPhoto(
    val carPhotoTotal: Int,
    val carPhotoFinish: Int,
    val carPhotoStatus: Int
)
