package com.alneza.detect.viewmodel.detect;

import dagger.internal.Factory;

/**
 * Supplies the key under which OrderListViewModel is found in the Hilt ViewModel map: its class name.
 */
public final class OrderListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OrderListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "com.alneza.detect.viewmodel.detect.OrderListViewModel";
  }

  private static final class InstanceHolder {
    private static final OrderListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
