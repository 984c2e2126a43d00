/*
 * Runs the base-info fetch on the IO dispatcher, shows a loading dialog when collection starts,
 * hides it when the flow ends and renders each emitted response.
 */
package com.alneza.detect.ui.detect.autoinfo

import com.alneza.detect.util.handleCatch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import com.alneza.detect.data.dataclass.BasicInfo3Response

internal suspend fun BasicInfoCustomActivity.getBasicInfoCoroutine(){
    // flowOn only moves this upstream block to IO; onStart, onCompletion and collectLatest stay on
    // the caller's context, so UI calls are made there.
    flow<BasicInfo3Response> {
        fetchBasicInfo(this)
    }.flowOn(Dispatchers.IO)
        .handleCatch { }
        .onStart {
            showLoadingDialog()
        }.onCompletion {
            // onCompletion also runs after failure or cancellation, so the dialog is hidden in
            // every case.
            hideLoadingDialog()
        }.collectLatest {
            renderBasicInfo(it)
        }
}
