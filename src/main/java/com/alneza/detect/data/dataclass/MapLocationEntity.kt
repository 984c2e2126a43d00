/*
 * Holds a location's region, address, coordinates and a near text; @Parcelize generates its
 * Parcelable code so it can be passed between Android components.
 */
package com.alneza.detect.data.dataclass

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MapLocationEntity(
    val province: String,
    val city: String,
    val cityCode: String,
    val address: String,
    val lat: Double,
    val lon: Double,
    val near: String
) : Parcelable
