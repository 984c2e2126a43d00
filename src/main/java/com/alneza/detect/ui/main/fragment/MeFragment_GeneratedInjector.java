package com.alneza.detect.ui.main.fragment;

/**
 * Declares one method that supplies a MeFragment with its dependencies.
 */
public interface MeFragment_GeneratedInjector {
  void injectMeFragment(MeFragment meFragment);
}
