/*
 * Takes a throwable and ignores it, so that failure is dropped.
 */
package com.alneza.detect.ui.detect

internal class SaveNoOpHandler {

    suspend fun handle(e: Throwable) {
    }
}
