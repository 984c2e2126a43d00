/*
 * After a successful save, clears the cached draft for this order and check item. It then writes
 * the saved state back into the current check item: each third-level option is marked selected
 * when its directionCode matches the choice stored for its parent direction, mediaList and remark
 * are refreshed, and the screen moves to the next component.
 */
package com.alneza.detect.ui.detect.autodtect

import com.alneza.detect.data.dataclass.ComponentMedia
import com.alneza.detect.util.getValue

suspend fun applySaveResult(activity: ComponentDetectActivity) {
    activity.componentMMKV?.encode(
        "detect_component_photo_${activity.detectOrderId}_${activity.checkItemCode}",
        ""
    )
    val data = activity.componentList[activity.categoryPosition].checkItemList?.get(activity.position)
    data?.checkItemList?.forEach { second ->
        second.checkItemList?.forEach { third ->
            third.selected =
                if (third.directionCode == activity.categoryAdapter.chooseResult[second.directionCode]) 1 else 0
        }
    }
    // The video is appended only when it has a remote or a local URL
    data?.mediaList = activity.video?.takeIf { media ->
        !media.mediaUrl.isNullOrEmpty() || !media.localUrl.isNullOrEmpty()
    }?.let { media ->
        mutableListOf<ComponentMedia>().apply {
            // Media entries whose position is -1 are left out, the same filter used when the
            // request was built.
            addAll(activity.mAdapter.data.filter { it.position != -1 })
            add(media)
        }
    } ?: activity.mAdapter.data.filter { it.position != -1 }.toMutableList()
    data?.remark = getValue(activity.editRemark)
    activity.changeNextComponent()
}
