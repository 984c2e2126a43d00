/*
 * Returns a bound reference to the activity's video property, so callers can read or replace it.
 */
package com.alneza.detect.ui.detect.autodtect

import com.alneza.detect.data.dataclass.ComponentMedia
import kotlin.reflect.KMutableProperty0

fun videoProperty(activity: ComponentDetectActivity): KMutableProperty0<ComponentMedia> {
    return activity::video
}
