/*
 * Exposes showLoadingDialog(true) under a paint-film-specific name.
 */
package com.alneza.detect.ui.paintfilm

internal fun PaintFilmDetectActivity.showPaintFilmLoadingDialog()= showLoadingDialog(true)
