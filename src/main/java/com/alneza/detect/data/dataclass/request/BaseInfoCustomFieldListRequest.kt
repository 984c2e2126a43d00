/*
 * Pairs one field code with its value, as a single custom-field entry.
 */
package com.alneza.detect.data.dataclass.request

data class BaseInfoCustomFieldListRequest(
    val fieldCode: String,
    val fieldValue: String
)
