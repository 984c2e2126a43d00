/*
 * Exposes login and user-info requests as cold Flows run on Dispatchers.IO, with login validating
 * its input inside the flow before any network call.
 */
package com.alneza.detect.data.repository

import com.alneza.detect.data.dataclass.LoginResponse
import com.alneza.detect.data.dataclass.UserInfoResponse
import com.alneza.detect.data.dataclass.request.LoginRequest
import com.alneza.detect.network.UserService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Singleton
class UserRepository @Inject constructor(private val userService: UserService) {


    /**
     *  登录
     *  @param request LoginRequest
     * @return Flow<LoginResponse>
    */
    suspend fun login(request: LoginRequest): Flow<LoginResponse> = flow {
        // Both checks run inside the flow, so an empty userName or password raises
        // IllegalArgumentException on collection and the service is never called; userName is
        // checked first, so if both are empty the collector gets that first error.
        if (request.userName.isEmpty()) {
            throw IllegalArgumentException("用户名不能为空")
        }
        if (request.password.isEmpty()) {
            throw IllegalArgumentException("密码不能为空")
        }
        emit(userService.login(request)!!)
    }.flowOn(Dispatchers.IO)

    suspend fun getUserInfo(): Flow<UserInfoResponse> = flow {
        // A null result throws NullPointerException through the flow.
        emit(userService.getUserInfo()!!)
    }.flowOn(Dispatchers.IO)

}
