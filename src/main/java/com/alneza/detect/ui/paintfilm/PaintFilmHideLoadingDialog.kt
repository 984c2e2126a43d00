/*
 * Exposes the activity's hideLoadingDialog under a paint-film-specific name.
 */
package com.alneza.detect.ui.paintfilm

internal fun PaintFilmDetectActivity.hidePaintFilmLoadingDialog() = hideLoadingDialog()
