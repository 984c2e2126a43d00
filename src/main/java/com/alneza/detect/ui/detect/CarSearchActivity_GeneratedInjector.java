/*
 * Declares a single method that takes a CarSearchActivity to inject its members.
 */
package com.alneza.detect.ui.detect;

public interface CarSearchActivity_GeneratedInjector {
  void injectCarSearchActivity(CarSearchActivity carSearchActivity);
}
