/*
 * Declares a single method that takes an OverviewActivity to inject its members.
 */
package com.alneza.detect.ui.detect.autodtect;

public interface OverviewActivity_GeneratedInjector {
  void injectOverviewActivity(OverviewActivity overviewActivity);
}
