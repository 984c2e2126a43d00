/*
 * Declares Retrofit suspend endpoints for listing feedback and submitting new feedback.
 */
package com.alneza.detect.network

import com.alneza.detect.data.dataclass.request.FeedbackRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Interface pour définir les endpoints de l'API 历史反馈
 */
interface FeedbackService {
    @GET("feedback/getList")
    suspend fun getFeedbackList(): List<FeedbackRequest>

    /**
     * FeedbackRequest is both the list item type and the body sent; the server answers an Int.
     */
    @POST("feedback/saveUserFeedback")
    suspend fun submitFeedback(@Body feedbackRequest: FeedbackRequest): Int
}
