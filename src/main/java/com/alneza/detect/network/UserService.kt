/*
 * Declares the Retrofit endpoints for login, the current user's profile, the list of users that
 * orders can be assigned to, and password changes. Each suspend function makes one request and
 * returns the converted body.
 */
package com.alneza.detect.network

import com.alneza.detect.data.dataclass.AssignOrderUserListEntity
import com.alneza.detect.data.dataclass.LoginResponse
import com.alneza.detect.data.dataclass.UserInfoResponse
import com.alneza.detect.data.dataclass.request.ChangePasswordRequest
import com.alneza.detect.data.dataclass.request.LoginRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserService {

    /**
     * The fixed platform header is sent only with the login request, not with the other calls
     * here.
     */
    @Headers("platform:DETECT_APP")
    @POST("login/doLogin")
    suspend fun login(@Body loginRequest: LoginRequest): LoginResponse?

    @GET("login/getUserInfo")
    suspend fun getUserInfo(): UserInfoResponse?

    @GET("user/getManagerUser")
    suspend fun getUserListByAreaCode(): List<AssignOrderUserListEntity>?

    @POST("user/updPassword")
    suspend fun changePassword(@Body params: ChangePasswordRequest): Int?
}
