package com.alneza.detect.network

import com.alneza.detect.data.dataclass.AppVerResponse
import retrofit2.http.GET

/**
 * Interface pour définir les endpoints de l'API version des APP
 */
interface AppVersionService {
    /**
     * Relative path, so it resolves against the Retrofit base URL.
     */
    @GET("appversion/getAppVersion")
    suspend fun getAppVer(): AppVerResponse
}
