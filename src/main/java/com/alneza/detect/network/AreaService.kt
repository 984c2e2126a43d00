package com.alneza.detect.network

import com.alneza.detect.data.dataclass.ProvinceBean
import retrofit2.http.GET

/**
 * Interface pour définir les endpoints de l'API 区域
 */
interface AreaService {
    /**
     * Takes no parameters and returns the area list as ProvinceBean entries.
     */
    @GET("area/getAreaList")
    suspend fun getAreaList(): List<ProvinceBean>
}
