package com.alneza.detect.data.dataclass.request

/**
 * Body of the hub's upload of the locally kept essential components of one inspection.
 */
data class SaveEssentialComponentRequest(
    val detectId: String,
    val essentialComponent: List<Any>
)
