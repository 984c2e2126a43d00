package com.alneza.detect.ui.detect.autoinfo;

/**
 * Declares one method that supplies a BasePhotoActivity with its dependencies.
 */
public interface BasePhotoActivity_GeneratedInjector {
  void injectBasePhotoActivity(BasePhotoActivity basePhotoActivity);
}
