/*
 * Loads orders for the current status page by page from OrderRepository and publishes each page's
 * records and a has-next-page flag as LiveData; it also dispatches or transfers orders and reports
 * the outcome on isRefreshData. The page counter and status are shared across calls and read when
 * a fetch starts, so set status before calling refresh.
 */
package com.alneza.detect.viewmodel.detect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.data.dataclass.OrderItemEntity
import com.alneza.detect.data.dataclass.request.OrderAssignRequest
import com.alneza.detect.data.repository.OrderRepository
import com.alneza.detect.util.handleCatch

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class OrderListViewModel @Inject constructor(private val orderRepository: OrderRepository) :
    ViewModel() {

    private var _orderList = MutableLiveData<List<OrderItemEntity>>()
    val orderList: LiveData<List<OrderItemEntity>> = _orderList

    private var page = 1
    var status = ""
    private var _hasNextPage = MutableLiveData<Boolean>()
    var hasNextPage = _hasNextPage

    private var mIsRefreshData = MutableLiveData<Boolean>()
    var isRefreshData = mIsRefreshData


    private fun getOrderList(): Job {
        return viewModelScope.launch {
            val requestedPage = page
            val orders = orderRepository.getAllOrderListByStatus(status, page)
            orders.onStart { }.handleCatch {
                // Rolls page back only if no other call has moved it since launch: a loadMore from
                // 2 to 3 returns to 2, but after a refresh reset it to 1 it is left alone.
                if (page == requestedPage && requestedPage > 1) page = requestedPage - 1
                _orderList.postValue(ArrayList())
            }.collectLatest { response ->
                _orderList.postValue(response.records)
                // For example, current 2 of 3 pages gives true, and 3 of 3 gives false.
                _hasNextPage.postValue(response.current < response.pages)
            }
        }
    }

    fun refresh() {
        page = 1
        // Marks more pages as available before the first page's response arrives.
        _hasNextPage.postValue(true)
        getOrderList()
    }

    fun loadMore() {
        // The page is advanced before fetching and is rolled back if the request fails.
        page++
        getOrderList()
    }


    fun dispatchOrder(request: OrderAssignRequest): Job {
        return viewModelScope.launch {
            val order = orderRepository.dispatchOrder(request)
            order.onStart { }.handleCatch {
                // Posts false from the handleCatch block and true after a collected result, along
                // with a toast naming the detector.
                mIsRefreshData.postValue(false)
            }.collectLatest {
                mIsRefreshData.postValue(true)
                ToastUtils.showShort("已成功派单给${request.detectorName}")
            }
        }
    }

    fun transferOrder(request: OrderAssignRequest): Job {
        return viewModelScope.launch {
            val order = orderRepository.transferOrder(request)
            order.onStart { }.handleCatch {
                mIsRefreshData.postValue(false)
            }.collectLatest {
                mIsRefreshData.postValue(true)
                ToastUtils.showShort("已成功转派给${request.detectorName}")
            }
        }
    }
}
