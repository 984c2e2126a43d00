/*
 * Declares a single method that takes a CarTypeSelectActivity to inject its members.
 */
package com.alneza.detect.ui.detect;

public interface CarTypeSelectActivity_GeneratedInjector {
  void injectCarTypeSelectActivity(CarTypeSelectActivity carTypeSelectActivity);
}
