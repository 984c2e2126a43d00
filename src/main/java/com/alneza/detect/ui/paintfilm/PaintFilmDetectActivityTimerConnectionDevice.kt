/*
 * Calls connectionPaintFilmDevice again every three minutes, driven by a counter flow whose errors
 * go to an empty handleCatch.
 */
package com.alneza.detect.ui.paintfilm

import com.alneza.detect.util.handleCatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 每3分钟再校油漆膜设备
 */
internal suspend fun PaintFilmDetectActivity.timerConnectionDeviceFlow() =
    flow {
        // There are 1001 ticks (0 through 1000), each after a 180000 ms delay, so reconnects stop
        // after about 3003 minutes.
        for (i in 0..1000) {
            delay(3 * 60 * 1000)
            emit(i)
        }
    }.flowOn(Dispatchers.IO)
        .handleCatch { }
        .collectLatest {
            connectionPaintFilmDevice()
        }

internal suspend fun runTimerConnectionDevice(activity: PaintFilmDetectActivity) =
    activity.timerConnectionDeviceFlow()
