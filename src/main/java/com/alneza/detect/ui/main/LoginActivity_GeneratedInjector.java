package com.alneza.detect.ui.main;

/**
 * Declares one method that supplies a LoginActivity with its dependencies.
 */
public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
