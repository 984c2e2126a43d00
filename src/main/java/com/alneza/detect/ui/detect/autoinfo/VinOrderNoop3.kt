/*
 * Declares a suspend function with no parameters and an empty body, so it does nothing.
 */
package com.alneza.detect.ui.detect.autoinfo

internal suspend fun vinOrderNoop3() {
}
