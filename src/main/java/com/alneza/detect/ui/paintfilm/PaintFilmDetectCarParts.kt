/*
 * Fetches the car parts of the current detect order on the IO dispatcher, shows a loading dialog
 * around the request and toasts any error. A non-empty result is loaded into the parts adapter
 * after it is given any cached detect data; the first part is then compared, and the header title
 * is taken from the adapter's selected position.
 */
package com.alneza.detect.ui.paintfilm

import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.base.CustomHeaderAdapter
import com.alneza.detect.util.ViewType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/** 获取车辆部件 */
suspend fun loadCarPartsData(activity: PaintFilmDetectActivity) = with(activity) {
    flow {
        // Without an order id nothing is emitted, but the dialog is still shown and hidden.
        val id = detectOrderId ?: return@flow
        emit(mService.getCarPartsList(id))
    }.flowOn(Dispatchers.IO).onStart {
        showLoadingDialog()
    }.catch {
        ToastUtils.showShort(it.message)
    }.onCompletion {
        hideLoadingDialog()
    }.collectLatest { data ->
        if (data.isNotEmpty()) {
            //判断缓存数据是否是空的
            if (mDetectCacheMapData.isNotEmpty()) {
                mCarPartsAdapter.setCacheData(mDetectCacheMapData)
            }
            mCarPartsAdapter.setNewInstance(data.toMutableList())
            compareDetectData(data[0])
            (loadingHelper.getAdapter(ViewType.TITLE) as CustomHeaderAdapter).setTitle(
                mCarPartsAdapter.data[mCarPartsAdapter.position].paintFilmName
            )
        }
    }
}
