/*
 * Declares a single method that takes a DetectSearchActivity to inject its members.
 */
package com.alneza.detect.ui.detect;

public interface DetectSearchActivity_GeneratedInjector {
  void injectDetectSearchActivity(DetectSearchActivity detectSearchActivity);
}
