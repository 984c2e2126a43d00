/*
 * Bundles nine non-null sections into one response, including base info, car config, photos, check
 * items, paint film, video and remarks.
 */
package com.alneza.detect.data.dataclass

data class VehicleDetectResponseX(
    val baseInfo: BaseInfo,
    val carConfig: CarConfig,
    val carPhoto: CarPhoto,
    val checkItem: CheckItem,
    val filingPhoto: FilingPhoto,
    val paintfilm: Paintfilm,
    val reserveOrderInfo: ReserveOrderInfo,
    val surroundVideo: SurroundVideo,
    val synthesisRemark: SynthesisRemark
)
