package com.alneza.detect.ui.detect.autodtect

/** MMKV key (+ detect order id) of the filing-photo record; the photo list itself is cached under KEY_RECORD_PHOTO_CACHE. */
const val KEY_DETECT_RECORD = "detect_record_"

/**
 * The filing-photo step's summary of one order, cached as JSON under KEY_DETECT_RECORD + order id.
 */
data class CarDetectRecord(
    var remark: String? = null,
    var recordPhotos: String? = null,
    var recordPhotoCount: String = "0",
    var isCompletedRecordPhoto: Boolean = false
)
