/*
 * Runs one save of the current check item. The request is built and sent on the IO dispatcher
 * while a loading dialog is shown. A failure goes to handleSaveError, and each emitted result
 * triggers applySaveResult in the collector's context.
 */
package com.alneza.detect.ui.detect.autodtect

import com.alneza.detect.util.handleCatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun saveDataFlow(activity: ComponentDetectActivity) {
    flow { emitSaveDetectCheckItem(activity) }
        .flowOn(Dispatchers.IO)
        .onStart { showSaveLoading(activity) }
        .handleCatch { handleSaveError(activity) }
        .onCompletion { hideSaveLoading(activity) }
        .collectLatest {
            applySaveResult(activity)
        }
}
