package com.alneza.detect.viewmodel.detect;

import dagger.internal.Factory;

/**
 * Supplies the key under which DetectSearchViewModel is found in the Hilt ViewModel map: its class name.
 */
public final class DetectSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DetectSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "com.alneza.detect.viewmodel.detect.DetectSearchViewModel";
  }

  private static final class InstanceHolder {
    private static final DetectSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DetectSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
