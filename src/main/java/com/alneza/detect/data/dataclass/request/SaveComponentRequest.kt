/*
 * Carries only a non-null detect order id and has no other fields.
 */
package com.alneza.detect.data.dataclass.request

data class SaveComponentRequest(
        val detectOrderId: String
)
