/*
 * Declares Retrofit suspend endpoints for a detect order's base information: VIN lookup and check,
 * reading and saving both the fixed form and the field-list form, and OCR for each form. Only
 * getVINOrderInfo returns a Response that callers inspect; every other call yields its body
 * directly and throws on a non-2xx status, so callers catch failures rather than read codes.
 */
package com.alneza.detect.network

import com.alneza.detect.data.dataclass.BaseInfoResponse
import com.alneza.detect.data.dataclass.BasicInfo3Response
import com.alneza.detect.data.dataclass.OCRBaseInfoCustomResponse
import com.alneza.detect.data.dataclass.OCRBaseInfoResponse
import com.alneza.detect.data.dataclass.VINOrderInfoResponse
import com.alneza.detect.data.dataclass.request.BaseInfoCustomRequest
import com.alneza.detect.data.dataclass.request.OCRBaseInfoCustomRequest
import com.alneza.detect.data.dataclass.request.OCRBaseInfoRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Interface pour définir les endpoints de l'API 基本信息
 */
interface BaseInfoService {

    /**
     * Looked up by VIN under the reserveOrder path, not baseInfo. A VIN with no earlier order
     * answers null, which Retrofit allows only inside a Response.
     */
    @GET("reserveOrder/getOrderByVin")
    suspend fun getVINOrderInfo(
        @Query("vin") vin: String
    ): Response<VINOrderInfoResponse>

    @GET("baseInfo/checkVin")
    suspend fun checkVIN(
        @Query("vin") vin: String
    ): String

    /**
     * Reads from getBaseInfo2 while saveBaseInfo writes to saveBaseInfo; both use
     * BaseInfoResponse, so a fetched object can be edited and posted back.
     */
    @GET("baseInfo/getBaseInfo2")
    suspend fun getBaseInfo(
        @Query("detectOrderId") detectOrderId: String
    ): BaseInfoResponse

    @POST("baseInfo/saveBaseInfo")
    suspend fun saveBaseInfo(
        @Body request: BaseInfoResponse
    ): String

    @POST("baseInfo/ocrBaseInfo")
    suspend fun orcBaseInfo(
        @Body request: OCRBaseInfoRequest
    ): OCRBaseInfoResponse

    /**
     * The field-list form is read as BasicInfo3Response but saved as BaseInfoCustomRequest through
     * saveBaseInfo2, so callers convert between the two.
     */
    @GET("baseInfo/getFieldList")
    suspend fun getBaseInfoCustom(
        @Query("detectOrderId") detectOrderId: String
    ): BasicInfo3Response

    @POST("baseInfo/saveBaseInfo2")
    suspend fun saveBaseInfoCustom(
        @Body request: BaseInfoCustomRequest
    ): String

    @POST("baseInfo/ocrBaseInfo2")
    suspend fun orcBaseInfoCustom(
        @Body request: OCRBaseInfoCustomRequest
    ): OCRBaseInfoCustomResponse
}
