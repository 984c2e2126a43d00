/*
 * Saves the paint film detection data on the IO dispatcher behind a loading dialog. Each value the
 * save emits marks success, drops the cached entry for this order, returns RESULT_OK with "data"
 * set to "paintFilm", and finishes the activity.
 */
package com.alneza.detect.ui.paintfilm

import android.app.Activity
import android.content.Intent
import com.alneza.detect.util.handleCatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 保存数据
 */
internal suspend fun PaintFilmDetectActivity.saveDataFlow(mIsDataComplete: Ref.BooleanRef) : Unit =
    flow<Any?> {
        collectPaintFilmSave(this@saveDataFlow, mIsDataComplete)
    }.flowOn(Dispatchers.IO)
        .onStart {
            // The flag is read once when collection starts; if it is false, the activity is
            // finished and no dialog is shown.
            if (mIsDataComplete.element) {
                showLoadingDialog()
            } else {
                finish()
            }
        }
        .handleCatch {
            handleSaveError()
        }
        .onCompletion {
            // onCompletion runs after success, failure or cancellation, so the dialog is hidden in
            // every case.
            hideLoadingDialog()
        }
        .collectLatest {
            mIsSaveSuccess = true
            // For example, detectOrderId 42 gives the key detect_paint_film_42.
            mPaintFilmMMKV?.remove("detect_paint_film_$detectOrderId")
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("data", "paintFilm")
            })
            finish()
        }

internal suspend fun saveDetectData(activity: PaintFilmDetectActivity, isDataComplete: Ref.BooleanRef) =
    activity.saveDataFlow(isDataComplete)

/**
 * The failure itself is shown by handleCatch; this only closes the loading dialog.
 */
private fun PaintFilmDetectActivity.handleSaveError() = hidePaintFilmLoadingDialog()
