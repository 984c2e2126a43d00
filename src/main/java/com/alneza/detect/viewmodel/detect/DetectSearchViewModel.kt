/*
 * Pages through order search results for the current key and publishes each fetched page's
 * records, plus whether more pages remain, as LiveData. refresh cancels running searches and
 * restarts at page one; loadMore advances the page counter and fetches again.
 */
package com.alneza.detect.viewmodel.detect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alneza.detect.data.dataclass.OrderItemEntity
import com.alneza.detect.data.repository.OrderRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class DetectSearchViewModel @Inject constructor(private val orderRepository: OrderRepository) :
    ViewModel() {

    private var page = 1

    var key = ""

    private var _orderList = MutableLiveData<List<OrderItemEntity>>()
    val orderList: LiveData<List<OrderItemEntity>> = _orderList

    private var _hasNextPage = MutableLiveData<Boolean>()
    var hasNextPage = _hasNextPage

    private fun detectOrderSearch(): Job = viewModelScope.launch {
        orderRepository.detectOrderSearch(key, page)
            .onStart {

            }
            .catch {
                // Undoes loadMore's increment after a failure so the next loadMore retries the
                // same page, and page never drops below one.
                if (page > 1) page -= 1
            }
            .collectLatest {
                // Each page replaces the posted list rather than appending to it.
                _orderList.postValue(it.records)
                // For example, current 2 of 3 pages posts true, and 3 of 3 posts false.
                _hasNextPage.postValue(it.current < it.pages)
            }
    }


    fun refresh() {
        // Cancels every coroutine in the scope, so an older search can't post a stale page after
        // the reset.
        viewModelScope.coroutineContext[Job]?.cancelChildren()
        page = 1
        _hasNextPage.postValue(true)
        detectOrderSearch()
    }

    fun loadMore() {
        page += 1
        detectOrderSearch()
    }


}
