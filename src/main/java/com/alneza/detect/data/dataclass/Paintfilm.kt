/*
 * Plain value holder for three integer paint film fields: finish, status, total.
 */
package com.alneza.detect.data.dataclass

data class Paintfilm(
    val paintFilmFinish: Int,
    val paintFilmStatus: Int,
    val paintFilmTotal: Int
)
