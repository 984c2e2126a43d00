/*
 * Runs saveFilingPhotoFlow on the IO dispatcher behind a loading dialog, which is hidden whether
 * it succeeds or fails, and shows any error as a toast.
 */
package com.alneza.detect.ui.detect.autodtect

import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.DetectApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun RecordPhotoActivity.collectSavedPhotos() {
    saveFilingPhotoFlow()
        .flowOn(Dispatchers.IO)
        .onStart { showLoadingDialog() }
        .catch { ToastUtils.showShort(it.message) }
        .onCompletion { hideLoadingDialog() }
        .collectLatest {
            // After a successful save, this order's cached photo draft is set to an empty string
            // before the screen closes.
            DetectApp.mmkv?.encode("detect_record_photo_${detectOrderId}","")
            finish()
        }
}
