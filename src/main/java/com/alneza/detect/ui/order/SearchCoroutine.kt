/*
 * Runs one order search, with the request on the IO dispatcher and the loading, error, completion
 * and result steps in the collector's context.
 */
package com.alneza.detect.ui.order

import com.alneza.detect.data.dataclass.OrderListResponse
import com.alneza.detect.data.dataclass.OrderSearch2Entity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Orchestrates the search coroutine by running the search flow and applying results.
 */
internal suspend fun OrderSearch2Activity.searchCoroutine(bean: OrderSearch2Entity) {
    // catch swallows the request's error, so onCompletion still hides the loading dialog whether
    // the search succeeded or failed.
    flow<OrderListResponse> { produceSearch(this@searchCoroutine, bean) }
        .flowOn(Dispatchers.IO)
        .onStart { searchStartLoading() }
        .catch { error -> searchErrorHandler(error) }
        .onCompletion { searchCompletion() }
        .collectLatest { applySearchResults(it) }
}
