/*
 * Declares a single method that takes a RecordPhotoActivity to inject its members.
 */
package com.alneza.detect.ui.detect.autodtect;

public interface RecordPhotoActivity_GeneratedInjector {
  void injectRecordPhotoActivity(RecordPhotoActivity recordPhotoActivity);
}
