package com.alneza.detect.ui.mine;

/**
 * Declares one method that supplies a ChangePasswordActivity with its dependencies.
 */
public interface ChangePasswordActivity_GeneratedInjector {
  void injectChangePasswordActivity(ChangePasswordActivity changePasswordActivity);
}
