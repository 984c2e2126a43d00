/*
 * Turns a Retrofit Response or a thrown error into one sealed result, so callers branch on empty,
 * error or success instead of checking status codes or catching exceptions; both error paths log
 * through Timber before wrapping the message.
 */
package com.alneza.detect.network

import retrofit2.Response
import timber.log.Timber

/**
 * Wraps the outcome of a Retrofit call as success, empty or error.
 */
@Suppress("unused") // T is used in extending classes
sealed class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            Timber.e(error)
            return ApiErrorResponse(error.message ?: "unknown error")
        }

        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // A 200 with a null body and any 204 both end here as an empty result rather than
                // a success carrying null.
                if (body == null || response.code() == 204) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(
                        body,
                        response.headers()["link"]
                    )
                }
            } else {
                // string() consumes the error body stream, so it is read only once; a missing or
                // empty body falls back to the HTTP status message.
                val msg = response.errorBody()?.string()
                val errorMsg = if (msg.isNullOrEmpty()) {
                    response.message()
                } else {
                    msg
                }
                Timber.e(errorMsg)
                ApiErrorResponse(errorMsg ?: "unknown error")
            }
        }
    }
}
