/*
 * Declares the suspend endpoints under the home path: paged home info and the tips list.
 */
package com.alneza.detect.network

import com.alneza.detect.data.dataclass.HomeResponse
import com.alneza.detect.data.dataclass.TipsResponse
import com.alneza.detect.data.dataclass.request.PaginationRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Interface pour définir les endpoints de l'API home
 */
interface HomeService {

    /**
     * Posts the PaginationRequest to home/getHomeInfo and returns a single HomeResponse.
     */
    @POST("home/getHomeInfo")
    suspend fun getReviewFeedbackData(
        @Body pageParams: PaginationRequest,
    ): HomeResponse

    @POST("home/getTips")
    suspend fun getTipsList(): List<TipsResponse>
}
