/*
 * Produced by ApiResponse.create for a successful call with a null body or a 204 status.
 */
package com.alneza.detect.network

class ApiEmptyResponse<T> : ApiResponse<T>()
