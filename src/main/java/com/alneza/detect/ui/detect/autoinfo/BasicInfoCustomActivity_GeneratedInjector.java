package com.alneza.detect.ui.detect.autoinfo;

/**
 * Declares one method that supplies a BasicInfoCustomActivity with its dependencies.
 */
public interface BasicInfoCustomActivity_GeneratedInjector {
  void injectBasicInfoCustomActivity(BasicInfoCustomActivity basicInfoCustomActivity);
}
