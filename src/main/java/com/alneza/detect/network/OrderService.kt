/*
 * Declares the Retrofit endpoints for reservation orders, relative to the base URL that the
 * Retrofit instance was built with. Retrofit generates the implementation, and each suspend
 * function makes one HTTP request and returns the converted response body. Most calls are GET
 * requests with query parameters. The calls that change an order (starting detection, saving
 * remarks, assigning, moving, cancelling) send a JSON-style request object as a POST body.
 */
package com.alneza.detect.network

import com.alneza.detect.data.dataclass.DetectOrderEntity
import com.alneza.detect.data.dataclass.OrderDetailEntity
import com.alneza.detect.data.dataclass.OrderListResponse
import com.alneza.detect.data.dataclass.OrderRemarksResponse
import com.alneza.detect.data.dataclass.OrderStatusEntity
import com.alneza.detect.data.dataclass.ReportUrlResponse
import com.alneza.detect.data.dataclass.request.OrderAssignRequest
import com.alneza.detect.data.dataclass.request.SaveOrderRemarksRequest
import com.alneza.detect.data.dataclass.request.SaveReasonRequest
import com.alneza.detect.data.dataclass.request.StartDetectRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each method is called from a coroutine, and a failed request is thrown as an exception to the
 * caller rather than returned.
 */
interface OrderService {

    /**
     * Takes no parameters, so the server has to work out which orders to count from the request
     * itself, for example from headers.
     */
    @GET("reserveOrder/getReserveOrderCountGroupByStatus")
    suspend fun getOrderGroup(): OrderStatusEntity?

    @GET("reserveOrder/getOrderListForApp")
    suspend fun getOrderList(
        @Query("shopId") shopId: String = "",
        @Query("type") type: String = "",
        @Query("status") status: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 20
    ): OrderListResponse?

    @GET("reserveOrder/search")
    suspend fun search(
        @Query("key") key: String,
        @Query("status") status: String? = null
    ): OrderListResponse?

    @GET("reserveOrder/goDetect")
    suspend fun detectSearch(
        @Query("key") key: String,
        @Query("pageNum") pageNum: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): OrderListResponse?

    @GET("reserveOrder/getSearchHistory")
    suspend fun getSearchHistory(): List<String?>


    /**
     * Takes no key, so the call sends no choice of which history entries to remove.
     */
    @POST("reserveOrder/deleteSearchHistory")
    suspend fun deleteSearchRecord(): Int

    /**
     * The detail lookup uses the reservation order id, while the certificate call further down
     * uses a detection order id.
     */
    @GET("reserveOrder/getReserveOrderInfoForApp")
    suspend fun getOrderInfo(
        @Query("reserveOrderId") reserveOrderId: String
    ): OrderDetailEntity?

    @POST("reserveOrder/startDetect1")
    suspend fun startDetect(@Body startDetectRequest: StartDetectRequest): DetectOrderEntity?

    @GET("reserveOrder/getReserveOrderRemark")
    suspend fun getReserveOrderRemark(
        @Query("reserveOrderId") reserveOrderId: String
    ): List<OrderRemarksResponse?>?

    @POST("reserveOrder/saveReserveOrderRemark")
    suspend fun saveReserveOrderRemark(
        @Body saveOrderRemarksRequest: SaveOrderRemarksRequest
    ): Int?

    @GET("reportController/getCertificateDownloadUrl")
    @Headers(
        "CONNECT_TIMEOUT:180000",
        "READ_TIMEOUT:180000",
        "WRITE_TIMEOUT:180000"
    )
    /**
     * Only this endpoint carries the three timeout headers, each with the value 180000, so they
     * are sent with every certificate request.
     */
    suspend fun getCertificateUrl(
        @Query("detectOrderId") detectOrderId: String
    ): ReportUrlResponse


    /**
     * Retrofit leaves out query parameters whose value is null, so only the filters the caller
     * actually sets reach the server. pageNum has no default and must always be given, while
     * pageSize falls back to 20.
     */
    @GET("reserveOrder/searchOrder")
    suspend fun searchOrder(
        @Query("allotTime") allotTime: String? = null,
        @Query("createOrderTime") createOrderTime: String? = null,
        @Query("key") key: String? = null,
        @Query("orderStatus") orderStatus: Int? = null,
        @Query("orderType") orderType: Int? = null,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 20,
        @Query("reportCreateTime") reportCreateTime: String? = null,
        @Query("startDetectTime") startDetectTime: String? = null,
        @Query("userId") userId: String? = null
    ): OrderListResponse

    /**
     * Uses the same request type as moveUser; only the path differs. The response body is returned
     * as a plain String.
     */
    @POST("reserveOrder/allotUser")
    suspend fun alloUser(@Body request: OrderAssignRequest): String

    /**
     * Sends the same OrderAssignRequest shape as alloUser, but to the moveUser path.
     */
    @POST("reserveOrder/moveUser")
    suspend fun moveUser(@Body request: OrderAssignRequest): String

    /**
     * The result is a nullable Int, with the cancellation reason carried in the body.
     */
    @POST("reserveOrder/cancelReserveOrder")
    suspend fun cancelReserveOrder(@Body saveReasonRequest: SaveReasonRequest):Int?

}
