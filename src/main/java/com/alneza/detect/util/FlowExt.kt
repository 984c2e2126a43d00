package com.alneza.detect.util

import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.config.ExceptionHandle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

import timber.log.Timber

/**
 * Catches a failed request: the error is logged and its message shown, then action runs.
 */
fun <T> Flow<T>.handleCatch(action: suspend FlowCollector<T>.(Throwable) -> Unit = {}): Flow<T> =
    catch { e ->
        Timber.e(e)
        ToastUtils.showShort(ExceptionHandle.handleException(e).errMsg)
        action(e)
    }

@JvmName("handleCatchOf")
fun <T> handleCatch(flow: Flow<T>, action: suspend FlowCollector<T>.(Throwable) -> Unit = {}): Flow<T> =
    flow.handleCatch(action)
