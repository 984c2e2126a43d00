/*
 * Gson maps a JSON object whose keys are the digits "0" to "7" onto the integer fields.
 */
package com.alneza.detect.data.dataclass

import com.google.gson.annotations.SerializedName

/**
 * Only key "0" is nullable, and it defaults to -1 when this is built in Kotlin without it.
 */
data class OrderStatusEntity(
    @SerializedName("1") val status1: Int,
    @SerializedName("2") val status2: Int,
    @SerializedName("3") val status3: Int,
    @SerializedName("4") val status4: Int,
    @SerializedName("5") val status5: Int,
    @SerializedName("6") val status6: Int,
    @SerializedName("7") val status7: Int,
    @SerializedName("0") val status0: Int? = -1,
)
