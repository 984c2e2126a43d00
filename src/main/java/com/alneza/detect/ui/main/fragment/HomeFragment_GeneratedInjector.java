package com.alneza.detect.ui.main.fragment;

/**
 * Declares one method that supplies a HomeFragment with its dependencies.
 */
public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
