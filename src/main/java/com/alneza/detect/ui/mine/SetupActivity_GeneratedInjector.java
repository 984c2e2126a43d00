package com.alneza.detect.ui.mine;

/**
 * Declares one method that supplies a SetupActivity with its dependencies.
 */
public interface SetupActivity_GeneratedInjector {
  void injectSetupActivity(SetupActivity setupActivity);
}
