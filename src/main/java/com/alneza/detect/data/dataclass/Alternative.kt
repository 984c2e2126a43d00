/*
 * Immutable record of a config code, a value code, a value name and an Int selected field.
 */
package com.alneza.detect.data.dataclass

data class Alternative(
    val configCode: String,
    val configValueCode: String,
    val configValueName: String,
    val selected: Int
)
