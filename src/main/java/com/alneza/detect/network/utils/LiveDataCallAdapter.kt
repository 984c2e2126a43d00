/*
 * Turns a Retrofit Call into LiveData of ApiResponse. adapt wraps the call in an anonymous
 * LiveData, onActive enqueues it, and both callbacks pass the response or the throwable through
 * ApiResponse.create.
 */
package com.alneza.detect.network.utils

import androidx.lifecycle.LiveData

import com.alneza.detect.network.ApiResponse

import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs the call once the LiveData becomes active and posts its outcome as an ApiResponse.
 */
class LiveDataCallAdapter(private val responseType: Type) : CallAdapter<Any, LiveData<ApiResponse<Any>>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<Any>): LiveData<ApiResponse<Any>> = object : LiveData<ApiResponse<Any>>() {
        private val started = AtomicBoolean(false)

        override fun onActive() {
            super.onActive()
            // compareAndSet lets only the first activation enqueue the call, because a Call can be
            // enqueued only once; later activations get the value already posted.
            if (started.compareAndSet(false, true)) {
                call.enqueue(object : Callback<Any> {
                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        // postValue works from whatever thread the callback runs on.
                        postValue(ApiResponse.create(response))
                    }

                    override fun onFailure(call: Call<Any>, throwable: Throwable) {
                        postValue(ApiResponse.create(throwable))
                    }
                })
            }
        }
    }
}
