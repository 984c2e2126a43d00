/*
 * Supplies the stored detection id, or null when DetectApp.mmkv is null.
 */
package com.alneza.detect.ui.detect.autoinfo

import com.alneza.detect.DetectApp

internal object DetectOrderIdProvider : () -> String? {
    override fun invoke(): String? {
        return DetectApp.mmkv?.decodeString("detectId")
    }
}
