/*
 * Uploads the cached detection items to the server in one request. On a result of 1, it clears the
 * cache and returns to the main screen. run converts each cacheList entry through the view model
 * on the IO dispatcher and sends the non-null results with the stored detectId. It collects the
 * single emitted value on the caller's context. Errors from conversion or upload show only as a
 * short toast.
 */
package com.alneza.detect.ui.detect

import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.DetectApp
import com.alneza.detect.data.dataclass.request.SaveEssentialComponentRequest
import com.alneza.detect.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

/**
 * 【功能：后台推送监测数据任务】
 * 使用 Kotlin Flow 将本地监测项保存到服务器。
 */
class SaveDataTask(
    private val activity: CustomDetectModuleActivity,
    private val cacheList: List<Any>
) {

    /**
     * Must be called from a coroutine, and suspends until the one-value flow finishes.
     */
    suspend fun run() {
        flow {
            val essentialComponentList = mutableListOf<Any>()
            cacheList.forEach { item ->
                val component = activity.detectViewModel.saveEssentialComponent(item)
                // Items for which saveEssentialComponent returns null are dropped, so three cached
                // items with one null give a request of two.
                component?.let { essentialComponentList.add(it) }
            }
            
            // When every item converts to null, no request is sent and 0 is emitted, which the
            // collector ignores.
            if (essentialComponentList.isNotEmpty()) {
                val request = SaveEssentialComponentRequest(
                    detectId = DetectApp.mmkv?.decodeString("detectId")!!,
                    essentialComponent = essentialComponentList
                )
                // 成功上传，传回 1
                emit(activity.detectService.saveEssentialComponents(request))
            } else {
                // 无项可传，传回 0
                emit(0)
            }
        }
        .flowOn(Dispatchers.IO) // 在 IO 线程执行
        .catch { e ->
            ToastUtils.showShort(e.message)
        }
        .onCompletion { }
        .collectLatest { result ->
            if (result == 1) {
                activity.detectViewModel.cleanCache()
                activity.toast.showLong("保存检测数据成功")
                activity.openActivity(MainActivity::class.java)
                activity.finishAffinity()
            }
        }
    }
}
