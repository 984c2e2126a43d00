/*
 * This suspend extension runs inside a flow builder. It copies cached results onto the activity's
 * part list and checks that every part has a positive result. It then either emits the save
 * response or shows a toast and hides the loading dialog. The caller's flag must start true,
 * because this code only ever sets it false.
 */
package com.alneza.detect.ui.paintfilm

import com.blankj.utilcode.util.ToastUtils
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.PaintFilmDataRequest

import java.util.NoSuchElementException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.collectPaintFilmSave(
    activity: PaintFilmDetectActivity,
    isDataComplete: Ref.BooleanRef
) {
    if (activity.mDetectCacheMapData.isNotEmpty()) {
        // Each cache key must match some part's code; a key with no matching part throws
        // NoSuchElementException and ends the flow with an error.
        entries@ for (item in activity.mDetectCacheMapData.entries) {
            for (part in activity.mCarPartsAdapter.data) {
                if (item.key == part.paintFilmCode) {
                    part.paintFilmResult = item.value.paintFilmResult
                    part.paintFilmValue = item.value.paintFilmValue
                    continue@entries
                }
            }
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        }
    }
    for (part in activity.mCarPartsAdapter.data) {
       // A zero or negative result means the part was not detected, and one such part is enough to
       // block saving.
       if (part.paintFilmResult <= 0) {
           isDataComplete.element = false
       }
    }
    if (!isDataComplete.element) {
        ToastUtils.showShort(R.string.tip_paint_film_not_detect_completed)
        activity.hideLoadingDialog()
        return
    }
    // Emits one value: the result of the save call, built from the order id and all parts.
    emit(activity.mService.savePaintFilmData(PaintFilmDataRequest(activity.detectOrderId,activity.mCarPartsAdapter.data)))
}
