/*
 * Reads and writes the activity's vinApi field; setting null leaves the current value unchanged.
 */
package com.alneza.detect.ui.detect.autoinfo

import com.etop.vin.VINAPI

class VinApiAccessor(
    private val activity: BasicInfoCustomActivity
) {
    fun set(
        value: VINAPI?
    ) {
        activity.vinApi = value ?: return
    }

    fun get(): VINAPI? {
        return activity.vinApi
    }
}
