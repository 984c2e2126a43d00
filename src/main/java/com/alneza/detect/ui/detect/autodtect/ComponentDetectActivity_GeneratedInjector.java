/*
 * Declares a single method that takes a ComponentDetectActivity to inject its members.
 */
package com.alneza.detect.ui.detect.autodtect;

public interface ComponentDetectActivity_GeneratedInjector {
  void injectComponentDetectActivity(ComponentDetectActivity componentDetectActivity);
}
