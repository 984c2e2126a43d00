/*
 * Declares a single method that takes a CustomDetectModuleActivity to inject its members.
 */
package com.alneza.detect.ui.detect;

public interface CustomDetectModuleActivity_GeneratedInjector {
  void injectCustomDetectModuleActivity(CustomDetectModuleActivity customDetectModuleActivity);
}
