/*
 * Provides app-wide singletons: one OkHttpClient, one Retrofit built on it, and one service proxy
 * for each API interface. Each request passes two interceptors in order. The first adds the stored
 * token as a header. The second applies any timeout overrides carried in the request's headers,
 * then removes those headers. Retrofit turns answers into the declared return types through
 * CustomResponseConverter and writes request bodies with Gson. The token is read from
 * DetectApp.mmkv on each request, so a token saved at login applies to the next call without
 * rebuilding the client.
 */
package com.alneza.detect.di

import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.config.CONNECT_TIMEOUT
import com.alneza.detect.config.KEY_TOKEN
import com.alneza.detect.config.READ_TIMEOUT
import com.alneza.detect.config.TIMEOUT
import com.alneza.detect.config.WRITE_TIMEOUT
import com.alneza.detect.network.AppVersionService
import com.alneza.detect.network.AreaService
import com.alneza.detect.network.BaseInfoService
import com.alneza.detect.network.DetectService
import com.alneza.detect.network.FeedbackService
import com.alneza.detect.network.HomeService
import com.alneza.detect.network.MsgService
import com.alneza.detect.network.OrderService
import com.alneza.detect.network.UserService
import com.alneza.detect.network.utils.CustomResponseConverter

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The network: OkHttp with the stored token on each request and per-request timeouts, and
 * Retrofit unwrapping the server's code/message/data envelope. The server's address is the
 * string resource api_base_url.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetWorkModule {

    /**
     * TIMEOUT is used for all three default timeouts and is read in milliseconds.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        .readTimeout(TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        .writeTimeout(TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        .addInterceptor(Interceptor { chain ->
            val builder = chain.request().newBuilder()
            // The store key and the header name are both KEY_TOKEN. If the store is not yet open,
            // the token is missing or it is empty, the request goes out with no token header.
            DetectApp.mmkv?.decodeString(KEY_TOKEN)?.takeIf { it.isNotEmpty() }?.let { builder.header(KEY_TOKEN, it) }
            chain.proceed(builder.build())
        })
        .addInterceptor(Interceptor { chain ->
            // A request may ask for other timeouts (in ms) with these headers, which are not sent.
            val request = chain.request()
            // Each with... call returns a new chain, so next is reassigned to keep the earlier
            // overrides as well.
            var next = chain
            // Header values are parsed with toInt, so a value that is not a number throws
            // NumberFormatException out of the interceptor.
            request.header(CONNECT_TIMEOUT)?.let { next = next.withConnectTimeout(it.toInt(), TimeUnit.MILLISECONDS) }
            request.header(READ_TIMEOUT)?.let { next = next.withReadTimeout(it.toInt(), TimeUnit.MILLISECONDS) }
            request.header(WRITE_TIMEOUT)?.let { next = next.withWriteTimeout(it.toInt(), TimeUnit.MILLISECONDS) }
            // It must proceed on next, not chain, or the timeout overrides would be lost.
            next.proceed(
                request.newBuilder().removeHeader(CONNECT_TIMEOUT).removeHeader(READ_TIMEOUT)
                    .removeHeader(WRITE_TIMEOUT).build()
            )
        })
        .build()

    /**
     * The base URL comes from the string resource when the client is first provided. Retrofit
     * rejects a base URL that does not end with "/".
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(Utils.getApp().getString(R.string.api_base_url))
        .client(okHttpClient)
        .addConverterFactory(EnvelopeConverterFactory(Gson()))
        .build()

    /**
     * This and each of the providers below build one proxy per interface, all sharing the same
     * client, interceptors and converters.
     */
    @Provides
    @Singleton
    fun provideOrderService(retrofit: Retrofit): OrderService = retrofit.create(OrderService::class.java)

    @Provides
    @Singleton
    fun provideDetectService(retrofit: Retrofit): DetectService = retrofit.create(DetectService::class.java)

    @Provides
    @Singleton
    fun provideAreaService(retrofit: Retrofit): AreaService = retrofit.create(AreaService::class.java)

    @Provides
    @Singleton
    fun provideBaseInfoService(retrofit: Retrofit): BaseInfoService = retrofit.create(BaseInfoService::class.java)

    @Provides
    @Singleton
    fun provideAppVersionService(retrofit: Retrofit): AppVersionService = retrofit.create(AppVersionService::class.java)

    @Provides
    @Singleton
    fun provideUserService(retrofit: Retrofit): UserService = retrofit.create(UserService::class.java)

    @Provides
    @Singleton
    fun provideFeedbackService(retrofit: Retrofit): FeedbackService = retrofit.create(FeedbackService::class.java)

    @Provides
    @Singleton
    fun provideMsgService(retrofit: Retrofit): MsgService = retrofit.create(MsgService::class.java)

    @Provides
    @Singleton
    fun provideHomeService(retrofit: Retrofit): HomeService = retrofit.create(HomeService::class.java)

    /**
     * Answers go through CustomResponseConverter; request bodies are written as JSON.
     */
    private class EnvelopeConverterFactory(private val gson: Gson) : Converter.Factory() {

        // Made once per factory and reused for every request body converter.
        private val gsonFactory = GsonConverterFactory.create(gson)

        // Every response type, whatever it is, goes to CustomResponseConverter. It gets the shared
        // Gson and an adapter for the method's declared return type.
        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *> = CustomResponseConverter(gson, gson.getAdapter(TypeToken.get(type)))

        // Request bodies use Gson's own converter with the same Gson instance.
        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<*, RequestBody>? = gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }
}
