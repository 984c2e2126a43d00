/*
 * Wraps one integer filing photo status, with value equality and copy from the data class.
 */
package com.alneza.detect.data.dataclass

data class FilingPhoto(
    val filingPhotoStatus: Int
)
