/*
 * Carries the message ApiResponse.create takes from a thrown error or an error response.
 */
package com.alneza.detect.network

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
