/*
 * Submits the detection report for the stored detectId on the IO dispatcher while a loading dialog
 * is shown, and returns to MainActivity when the service answers 1. The dialog opens when
 * collection starts and closes in onCompletion, which runs after success, after an error toast, or
 * after an early exit.
 */
package com.alneza.detect.ui.detect

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.DetectApp
import com.alneza.detect.data.dataclass.request.SaveComponentRequest
import com.alneza.detect.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 【功能：后台提交报告任务】
 * 使用 Kotlin Flow 在协程中调用远程接口提交检测报告。
 */
class SubmitReportTask(
    private val activity: CustomDetectModuleActivity
) {

    suspend fun run() {
        flow {
            // A missing store or detectId ends the flow with no emission, so no request is made
            // and the dialog only opens and closes.
            val mmkv = DetectApp.mmkv ?: return@flow
            val detectId = mmkv.decodeString("detectId") ?: return@flow
            
            // 发起报告提交请求
            val request = SaveComponentRequest(detectId)
            emit(activity.detectService.submitReport(request))
        }
        .flowOn(Dispatchers.IO) // 运行在 IO 线程
        .onStart { activity.showLoadingDialog() } // 订阅开始时弹出加载框
        .catch { e -> ToastUtils.showShort(e.message) } // 出错时提示错误信息
        .onCompletion { activity.hideLoadingDialog() } // 任务结束后无论成功失败都关闭加载框
        .collectLatest { result ->
            // 接口返回 1 时，回到首页并关闭其上的页面
            if (result == 1) {
                ActivityUtils.finishToActivity(MainActivity::class.java, false)
            }
        }
    }
}
