package com.alneza.detect.ui.main;

/**
 * Declares one method that supplies a MainActivity with its dependencies.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
