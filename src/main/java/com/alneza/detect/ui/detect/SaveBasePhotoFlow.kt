/*
 * Caches the base-photo list as JSON in MMKV under a key built from the order id, then sends it
 * with saveDetectPhoto and emits the resulting Int.
 */
package com.alneza.detect.ui.detect

import com.google.gson.Gson
import com.alneza.detect.DetectApp
import com.alneza.detect.data.dataclass.BasePhotoResponse
import com.alneza.detect.data.dataclass.request.SaveBasePhotoRequest

import kotlinx.coroutines.flow.FlowCollector

internal class SaveBasePhotoFlow(
    private val activity: CustomDetectModuleActivity,
    private val cacheList: List<BasePhotoResponse>?,
) {

    suspend fun collect(collector: FlowCollector<Int>) {
        val json = Gson().toJson(cacheList)
        DetectApp.mmkv?.encode("detect_base_photo_${activity.detectOrderId}", json)
        // When detectOrderId is null, the JSON is still cached, but nothing is sent or emitted.
        val orderID = activity.detectOrderId ?: return
        val result = activity.detectService.saveDetectPhoto(
            SaveBasePhotoRequest(
                orderID,
                cacheList!!
            )
        )
        collector.emit(result)
    }
}
