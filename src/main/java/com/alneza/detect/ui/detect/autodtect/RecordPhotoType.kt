package com.alneza.detect.ui.detect.autodtect

/**
 * Which scanned document a filing photo came from; such photos are removed through ScanDrivingIdActivity.
 */
enum class RecordPhotoType {
    RemoveScanOwner, RemoveScanDriver, RemoveScanRegister, RemoveScanTransit
}
