/*
 * Immutable review feedback record for one order, with every field required.
 */
package com.alneza.detect.data.dataclass

data class HomeReviewFeedbackEntity(
    val orderCode: String,
    val vinCode: String,
    val reviewStatus: String,
    val date: String,
    val remark: String)
