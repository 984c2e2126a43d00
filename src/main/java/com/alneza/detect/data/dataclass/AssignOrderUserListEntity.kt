/*
 * Immutable record pairing a string id with a nickname.
 */
package com.alneza.detect.data.dataclass

data class AssignOrderUserListEntity(
    val id: String,
    val nickName: String
)
