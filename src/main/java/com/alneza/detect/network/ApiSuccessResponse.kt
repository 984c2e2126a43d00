package com.alneza.detect.network

/**
 * A successful call with its body and the response's "link" header.
 */
data class ApiSuccessResponse<T>(val body: T, val linkHeader: String?) : ApiResponse<T>()
