/*
 * Wraps each HomeService call in a cold Flow that emits one value and runs upstream on
 * Dispatchers.IO, so the request starts only when collected and repeats on each new collection.
 */
package com.alneza.detect.data.repository

import com.alneza.detect.data.dataclass.HomeResponse
import com.alneza.detect.data.dataclass.TipsResponse
import com.alneza.detect.data.dataclass.request.PaginationRequest
import com.alneza.detect.network.HomeService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Singleton
class HomeRepository @Inject constructor(private val mService: HomeService) {


    /**
     * Errors from the service call surface at collection, not at this call.
     */
    suspend fun getReviewFeedbackData(pageParams: PaginationRequest): Flow<HomeResponse> = flow {
        emit(mService.getReviewFeedbackData(pageParams))
    }.flowOn(Dispatchers.IO)

    suspend fun getTips(): Flow<List<TipsResponse>> = flow {
        emit(mService.getTipsList())
    }.flowOn(Dispatchers.IO)

}
