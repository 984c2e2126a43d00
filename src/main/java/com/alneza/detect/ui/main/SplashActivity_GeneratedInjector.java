package com.alneza.detect.ui.main;

/**
 * Declares one method that supplies a SplashActivity with its dependencies.
 */
public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
