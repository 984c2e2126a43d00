package com.alneza.detect.data.dataclass

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The signed-in user, kept in the app store under "user_info".
 */
@Parcelize
data class UserInfoResponse(
    val userId: String?,
    val userName: String?,
    val nickName: String?,
    val phone: String?,
    val tag: String?,
    val avatar: String?
) : Parcelable
