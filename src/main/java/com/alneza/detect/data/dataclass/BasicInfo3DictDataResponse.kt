/*
 * Holds one option of a dictionary field: its code, display name and an Int selected marker.
 */
package com.alneza.detect.data.dataclass

data class BasicInfo3DictDataResponse(
    val code: String,
    val name: String,
    val selected: Int
)
