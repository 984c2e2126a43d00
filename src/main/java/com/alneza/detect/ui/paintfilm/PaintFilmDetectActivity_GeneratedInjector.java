package com.alneza.detect.ui.paintfilm;

/**
 * The implementing component fills every injected field of the given PaintFilmDetectActivity.
 */
public interface PaintFilmDetectActivity_GeneratedInjector {
  void injectPaintFilmDetectActivity(PaintFilmDetectActivity paintFilmDetectActivity);
}
