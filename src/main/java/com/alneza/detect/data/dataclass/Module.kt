/*
 * Holds a module's code, name, integer status flags and its finish and total counts.
 */
package com.alneza.detect.data.dataclass

data class Module(
    val finish: Int,
    val modelCode: String,
    val modelName: String,
    val status: Int,
    val total: Int,
    val isReject: Int,
)
