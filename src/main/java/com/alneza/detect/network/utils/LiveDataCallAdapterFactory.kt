/*
 * Lets Retrofit service methods that are declared to return LiveData<ApiResponse<T>> be served by
 * LiveDataCallAdapter. When Retrofit looks up an adapter for a method, it passes in the method's
 * return type. The factory checks that type, takes out the body type T, and hands T to the
 * adapter.
 */
package com.alneza.detect.network.utils

import androidx.lifecycle.LiveData

import com.alneza.detect.network.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.CallAdapter
import retrofit2.Retrofit

class LiveDataCallAdapterFactory : CallAdapter.Factory() {
        override fun get(
            returnType: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): CallAdapter<*, *>? {
            // Returning null tells Retrofit that this factory declines, so it asks the next
            // registered factory instead.
            if (getRawType(returnType) != LiveData::class.java) {
                return null
            }
            // getParameterUpperBound turns wildcard arguments such as out-projected generics into
            // their bound. For LiveData<ApiResponse<UserInfoResponse>> this step gives
            // ApiResponse<UserInfoResponse>.
            val observableType =
                getParameterUpperBound(0, returnType as ParameterizedType)
            val rawObservableType = getRawType(observableType)
            // A LiveData of any other type fails here with an IllegalArgumentException while the
            // service proxy is being set up.
            require(rawObservableType == ApiResponse::class.java) { "type must be a resource" }
            // A raw ApiResponse has no argument to read a body type from.
            require(observableType is ParameterizedType) { "resource must be parameterized" }
            val bodyType: Type =
                getParameterUpperBound(0, observableType)
            // Continuing the example, the body type is UserInfoResponse, which is what the
            // response converter will decode.
            return LiveDataCallAdapter(bodyType)
        }
    }
