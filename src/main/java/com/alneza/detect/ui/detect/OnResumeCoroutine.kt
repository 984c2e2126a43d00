/*
 * Loads the module list with ModuleListLoader on Dispatchers.IO and wraps it in start, error and
 * completion hooks.
 */
package com.alneza.detect.ui.detect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class OnResumeCoroutine(private val activity: CustomDetectModuleActivity) {

    suspend fun run() {
        // flowOn moves only the upstream loader to IO. collectLatest renders each response and
        // cancels an unfinished render when a newer one arrives.
        flow(ModuleListLoader(activity))
            .flowOn(Dispatchers.IO)
            .onStart(ModuleListStart())
            .catch(ModuleListError())
            .onCompletion(ModuleListCompletion(activity))
            .collectLatest { response -> ModuleListCollector(activity).collect(response) }
    }
}
