package com.alneza.detect.ui.mine;

/**
 * Declares one method that supplies a MessageFragment with its dependencies.
 */
public interface MessageFragment_GeneratedInjector {
  void injectMessageFragment(MessageFragment messageFragment);
}
