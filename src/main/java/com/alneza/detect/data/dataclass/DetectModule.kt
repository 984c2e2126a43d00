/*
 * Holds five integer module fields, made Parcelable by @Parcelize, which generates the parceling
 * code.
 */
package com.alneza.detect.data.dataclass

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DetectModule(
    val baseInfo: Int,
    val carCertify: Int,
    val carConfig: Int,
    val carPhoto: Int,
    val validVin: Int
) : Parcelable
