/*
 * Turns any Throwable into a ResponseThrowable so callers handle a single error type. The when
 * checks types top to bottom and returns on the first match, so each branch picks one ERROR
 * category and keeps the original throwable as the cause.
 */
package com.alneza.detect.config

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import retrofit2.HttpException

object ExceptionHandle {

    /**
     * The result is never null; every branch returns a ResponseThrowable.
     */
    fun handleException(e: Throwable): ResponseThrowable {
        val ex: ResponseThrowable
        when (e) {
            is HttpException -> {
                ex = ResponseThrowable(ERROR.HTTP_ERROR, e)
                return ex
            }
            is JsonParseException, is JSONException, is ParseException, is MalformedJsonException ->{
                // Gson, org.json, Android parse and malformed-JSON failures all share the same
                // parse category.
                ex = ResponseThrowable(ERROR.PARSE_ERROR, e)
                return ex
            }
            is ConnectException -> {
                ex = ResponseThrowable(ERROR.NETWORD_ERROR, e)
                return ex
            }
            is SSLException -> {
                ex = ResponseThrowable(ERROR.SSL_ERROR, e)
                return ex
            }
            is SocketTimeoutException -> {
                ex = ResponseThrowable(ERROR.TIMEOUT_ERROR, e)
                return ex
            }
            is UnknownHostException -> {
                // An unresolved host gets the same category as a refused connection, so callers
                // cannot tell these two apart by code.
                ex = ResponseThrowable(
                    ERROR.NETWORD_ERROR,
                    e
                )
                return ex
            }
            is ResponseThrowable -> {
                // An existing ResponseThrowable is passed through unchanged, so its own code and
                // message are kept rather than wrapped again.
                return e
            }
            else -> {
                // Unmatched types with a non-empty message get code 1000 and keep that message; a
                // null or empty message falls back to ERROR.UNKNOWN instead.
                val message = e.message
                return if(message != null && message.isNotEmpty()) {
                    ex = ResponseThrowable(1000, message, e)
                    ex
                } else {
                    ex = ResponseThrowable(
                        ERROR.UNKNOWN,
                        e
                    )
                    ex
                }
            }
        }
    }
}
