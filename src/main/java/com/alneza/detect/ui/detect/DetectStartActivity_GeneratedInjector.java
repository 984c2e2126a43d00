/*
 * Declares a single method that takes a DetectStartActivity to inject its members.
 */
package com.alneza.detect.ui.detect;

public interface DetectStartActivity_GeneratedInjector {
  void injectDetectStartActivity(DetectStartActivity detectStartActivity);
}
