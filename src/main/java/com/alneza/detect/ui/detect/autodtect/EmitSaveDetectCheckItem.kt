/*
 * Builds the save request for the current check item from the chosen defects, the adapter media,
 * the optional video and the remark. It caches that request as JSON under the order and check item
 * key, then sends it through detectService and emits the response to the collector in
 * saveDataFlow.
 */
package com.alneza.detect.ui.detect.autodtect

import com.google.gson.Gson
import com.alneza.detect.data.dataclass.ComponentDetectRequest
import com.alneza.detect.data.dataclass.ComponentMedia
import com.alneza.detect.data.dataclass.Defect
import com.alneza.detect.util.getValue
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitSaveDetectCheckItem(activity: ComponentDetectActivity) {
    // With no order id it returns without emitting, so applySaveResult never runs for this save.
    val id = activity.detectOrderId ?: return
    val items = activity.checkItemCode
    val selected = activity.categoryAdapter.chooseResult.entries
        .map { Defect(it.key, it.value) }
    // The video is appended only when it has a remote or a local URL
    val medias = activity.video?.takeIf { media ->
        !media.mediaUrl.isNullOrEmpty() || !media.localUrl.isNullOrEmpty()
    }?.let { media ->
        mutableListOf<ComponentMedia>().apply {
            addAll(activity.mAdapter.data.filter { it.position != -1 })
            add(media)
        }
    } ?: activity.mAdapter.data.filter { it.position != -1 }
    val remark = getValue(activity.editRemark)
    val obj = ComponentDetectRequest(
        checkItemCode = items,
        defectList = selected,
        detectOrderId = id,
        mediaList = medias,
        remark = remark
    )
    val key = "detect_component_photo_${activity.detectOrderId}_${activity.checkItemCode}"
    // The draft is cached before the network call, so it survives a failed request; only
    // applySaveResult blanks it after success.
    activity.componentMMKV?.encode(key, Gson().toJson(obj))
    val result = activity.detectService.saveDetectCheckItem(obj)
    emit(result)
}
