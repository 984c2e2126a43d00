/*
 * Turns OrderService calls for listing, searching, dispatching and transferring orders into
 * single-value Flows run on Dispatchers.IO; nothing executes until a collector subscribes.
 */
package com.alneza.detect.data.repository

import com.alneza.detect.data.dataclass.OrderListResponse
import com.alneza.detect.data.dataclass.request.OrderAssignRequest
import com.alneza.detect.network.OrderService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OrderRepository @Inject constructor(private val orderService: OrderService) {

    suspend fun getAllOrderListByStatus(status: String, page: Int): Flow<OrderListResponse> = flow {
        // The !! makes a null service result fail the flow with NullPointerException at the
        // collector instead of emitting null.
        emit(orderService.getOrderList(status = status, pageNum = page)!!)
    }.flowOn(Dispatchers.IO)


    // Fixed page size of 20 results
    suspend fun detectOrderSearch(key: String, page: Int): Flow<OrderListResponse> = flow {
        emit(orderService.detectSearch(key, page, 20)!!)
    }.flowOn(Dispatchers.IO)

    suspend fun dispatchOrder(request: OrderAssignRequest): Flow<String> = flow {
        // Emits the service's String result unchanged; transferOrder below takes the same request
        // type but calls moveUser.
        emit(orderService.alloUser(request))

    }.flowOn(Dispatchers.IO)

    suspend fun transferOrder(request: OrderAssignRequest): Flow<String> = flow {
        emit(orderService.moveUser(request))
    }.flowOn(Dispatchers.IO)
}
