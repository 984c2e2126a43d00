/*
 * Declares the Retrofit suspend endpoints for a vehicle detection order: the brand, series and
 * model lookup chain, get and save pairs for each block of order data, starting the order,
 * submitting check items and the report, and VIN, history and training lookups. Reads tied to one
 * order pass detectOrderId as a query parameter, while saves send a request body and answer an
 * Int, except saveStep1. Every call throws on a non-2xx status, so callers run it in a coroutine
 * and catch failures.
 */
package com.alneza.detect.network

import com.alneza.detect.data.dataclass.AuditRemarkResponse
import com.alneza.detect.data.dataclass.AutoConfigResponse
import com.alneza.detect.data.dataclass.BasePhotoResponse
import com.alneza.detect.data.dataclass.CarSeriesResponse
import com.alneza.detect.data.dataclass.CarTypeResponse
import com.alneza.detect.data.dataclass.ComponentCheckResponse
import com.alneza.detect.data.dataclass.ComponentDetectRequest
import com.alneza.detect.data.dataclass.DetectHistoryResponse
import com.alneza.detect.data.dataclass.DetectModuleResponse
import com.alneza.detect.data.dataclass.DetectOrderEntity
import com.alneza.detect.data.dataclass.DetectStatusResponse
import com.alneza.detect.data.dataclass.DetectStep1Response
import com.alneza.detect.data.dataclass.OverviewResponse
import com.alneza.detect.data.dataclass.PaintFilmDataRequest
import com.alneza.detect.data.dataclass.PaintFilmDetectCarPartsResponse
import com.alneza.detect.data.dataclass.RecommendModel
import com.alneza.detect.data.dataclass.RecordPhotoResponse
import com.alneza.detect.data.dataclass.Save2Request
import com.alneza.detect.data.dataclass.TrainingEntity
import com.alneza.detect.data.dataclass.VINModelVaildResponse
import com.alneza.detect.data.dataclass.VehicleDetectResponseX
import com.alneza.detect.data.dataclass.request.BasicInfoRequest
import com.alneza.detect.data.dataclass.request.CertificateInfoRequest
import com.alneza.detect.data.dataclass.request.DetectStep1Request
import com.alneza.detect.data.dataclass.request.OverviewRequest
import com.alneza.detect.data.dataclass.request.PaginationRequest
import com.alneza.detect.data.dataclass.request.SaveBasePhotoRequest
import com.alneza.detect.data.dataclass.request.SaveComponentRequest
import com.alneza.detect.data.dataclass.request.SaveConfigRequest
import com.alneza.detect.data.dataclass.request.SaveRecordPhotoRequest
import com.alneza.detect.data.dataclass.request.SaveSurroundVideoRequest
import com.alneza.detect.data.dataclass.request.SaveUserCarPhotoRequest
import com.alneza.detect.data.dataclass.request.StartDetectRequest
import com.alneza.detect.data.dataclass.request.SurroundCarVideoRequest
import com.alneza.detect.widget.indexbar.bean.CarBrandBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Interface pour définir les endpoints de l'API 检测
 */
interface DetectService {

    /**
     * First step of the brand, series and model lookup; the POST carries no parameters and no
     * body.
     */
    @POST("car/getBrands")
    suspend fun getCarBrandList(): List<CarBrandBean>

    @POST("car/getSeriesByBrand")
    suspend fun getCarSeriesByBrandList(
        @Query("brandCode") brandCode: String
    ): List<CarSeriesResponse>

    @POST("car/getModelBySeries")
    suspend fun getCarModelBySeriesList(
        @Query("seriesCode") seriesCode: String
    ): List<CarTypeResponse>

    /**
     * Searches by model name but returns CarSeriesResponse, the type of the series lookup, not
     * CarTypeResponse.
     */
    @POST("car/getModelByModelName")
    suspend fun getCarModelByModelName(
        @Query("modelName") modelName: String
    ): List<CarSeriesResponse>

    /**
     * Fetch and save share BasicInfoRequest, so an edited fetched object can be posted back in the
     * same shape.
     */
    @GET("detectOrder/getBaseInfo")
    suspend fun getBasicInfo(
        @Query("detectOrderId") detectOrderId: String
    ): BasicInfoRequest

    @POST("detectOrder/saveBaseInfo")
    suspend fun saveBasicInfo(
        @Body saveBasicInfo: BasicInfoRequest
    ): Int

    /**
     * Same round trip as basic info, with CertificateInfoRequest used both ways.
     */
    @GET("detectOrder/getCertificateInfo")
    suspend fun getCertificateInfo(
        @Query("detectOrderId") detectOrderId: String
    ): CertificateInfoRequest

    @POST("detectOrder/saveCertificateInfo")
    suspend fun saveCertificateInfo(
        @Body saveCertificateInfo: CertificateInfoRequest
    ): Int

    /**
     * Reads AutoConfigResponse items, but saveCarConfig sends a list of SaveConfigRequest, so
     * callers map each item and send the whole list in one body.
     */
    @GET("detectOrder/getCarConfig")
    suspend fun getCarConfig(
        @Query("detectOrderId") detectOrderId: String
    ): List<AutoConfigResponse>

    @POST("detectOrder/saveCarConfig")
    suspend fun saveCarConfig(
        @Body saveConfigRequest: List<SaveConfigRequest>
    ): Int

    /**
     * Returns the DetectOrderEntity instead of an Int; the order-keyed calls below each need a
     * detectOrderId.
     */
    @POST("detectOrder/startDetect")
    suspend fun startDetect(
        @Body startDetectRequest: StartDetectRequest
    ): DetectOrderEntity

    /**
     * The only save here that answers with a typed response, DetectStep1Response, rather than an
     * Int.
     */
    @POST("detectOrder/saveStep1")
    suspend fun saveStep1(
        @Body detectStep1: DetectStep1Request
    ): DetectStep1Response

    @GET("detectOrder/getDetectStep")
    suspend fun getDetectStep(
        @Query("detectOrderId") detectOrderId: String
    ): DetectStatusResponse

    /**
     * The read is typed SurroundCarVideoRequest while saveSurroundVideo sends
     * SaveSurroundVideoRequest, so the two shapes differ.
     */
    @GET("detectOrder/getSurroundVideo")
    suspend fun getSurroundCarVideo(
        @Query("detectOrderId") detectOrderId: String
    ): SurroundCarVideoRequest

    @POST("detectOrder/saveSurroundVideo")
    suspend fun saveSurroundVideo(
        @Body saveSurroundVideoRequest: SaveSurroundVideoRequest
    ): Int

    /**
     * Distinct from getModuleList: a different path and result type, VehicleDetectResponseX versus
     * DetectModuleResponse.
     */
    @GET("detectOrder/getDetectModule")
    suspend fun getDetectModule(
        @Query("detectOrderId") detectOrderId: String
    ): VehicleDetectResponseX

    /**
     * Photos are read as a list, but saveDetectPhoto sends one SaveBasePhotoRequest per call.
     */
    @GET("detectOrder/getDetectPhotoList")
    suspend fun getDetectPhotoList(
        @Query("detectOrderId") detectOrderId: String
    ): List<BasePhotoResponse>

    @POST("detectOrder/saveDetectPhoto")
    suspend fun saveDetectPhoto(
        @Body saveBasePhotoRequest: SaveBasePhotoRequest
    ): Int

    @POST("detectOrder/saveStep2")
    suspend fun saveStep2(
        @Body detectStep2: Save2Request
    ): Int

    @GET("detectOrder/getFilingPhoto")
    suspend fun getFilingPhoto(
        @Query("detectOrderId") detectOrderId: String
    ): RecordPhotoResponse

    @POST("detectOrder/saveFilingPhoto")
    suspend fun saveFilingPhoto(
        @Body saveRecordPhotoRequest: SaveRecordPhotoRequest
    ): Int

    /**
     * No matching read endpoint exists in this interface.
     */
    @POST("detectOrder/saveUserCarPhoto")
    suspend fun saveUserCarPhoto(
        @Body saveUserCarPhotoRequest: SaveUserCarPhotoRequest
    ): Int

    @GET("detectOrder/getModuleList")
    suspend fun getModuleList(
        @Query("detectOrderId") detectOrderId: String
    ): DetectModuleResponse

    /**
     * Check items are read as a list here and written by saveDetectCheckItem and
     * submitDetectCheckItem, which use different body types.
     */
    @GET("detectOrder/getCheckItemList")
    suspend fun getCheckItemList(
        @Query("detectOrderId") detectOrderId: String
    ): List<ComponentCheckResponse>

    @POST("detectOrder/saveDetectCheckItem")
    suspend fun saveDetectCheckItem(
        @Body componentDetectRequest: ComponentDetectRequest
    ): Int

    /**
     * Paint film calls sit under the paintfilm path, not detectOrder, but are still keyed by
     * detectOrderId.
     */
    @GET("paintfilm/getPaintFilmList")
    suspend fun getCarPartsList(
        @Query("detectOrderId") detectOrderId: String
    ): List<PaintFilmDetectCarPartsResponse>

    @POST("paintfilm/savePaintFilm")
    suspend fun savePaintFilmData(
        @Body paintFilmData: PaintFilmDataRequest
    ): Int

    /**
     * Overview data maps to the syntheticRemark endpoints: read here and written by
     * saveOverviewData.
     */
    @GET("detectOrder/getSyntheticRemark")
    suspend fun getOverviewList(
        @Query("detectOrderId") detectOrderId: String
    ): List<OverviewResponse>

    @POST("detectOrder/saveSyntheticRemark")
    suspend fun saveOverviewData(
        @Body overviewRequest: OverviewRequest
    ): Int

    @POST("detectOrder/submitDetectCheckItem")
    suspend fun submitDetectCheckItem(
        @Body componentRequest: SaveComponentRequest
    ): Int

    /**
     * Sends a SaveComponentRequest body, the same type submitDetectCheckItem uses, not a bare id
     * query.
     */
    @POST("detectOrder/submitReprot")
    suspend fun submitReport(
        @Body detectOrderId: SaveComponentRequest
    ): Int

    /**
     * The order-based lookup returns one VINModelVaildResponse; the VIN-based lookup below returns
     * a list of RecommendModel.
     */
    @GET("detectOrder/getCarModelByDetectOrderId")
    suspend fun getCarModelByDetectOrderId(
        @Query("detectOrderId") detectOrderId: String
    ): VINModelVaildResponse

    @GET("detectOrder/getCarModelByVin")
    suspend fun getCarModelByVin(
        @Query("vin") vin: String
    ): List<RecommendModel>

    @GET("detectOrder/getAuditRemark")
    suspend fun getReviewRemark(
        @Query("detectOrderId") detectOrderId: String
    ): AuditRemarkResponse

    /**
     * Served under the home path and paged by a PaginationRequest body.
     */
    @POST("home/getCourseVideo")
    suspend fun getTrainingList(
        @Body pageParams: PaginationRequest,
    ): List<TrainingEntity>

    /**
     * Keyed by VIN rather than detectOrderId.
     */
    @GET("detectOrder/history")
    suspend fun getDetectHistory(
        @Query("vin") vin: String
    ): DetectHistoryResponse
}
