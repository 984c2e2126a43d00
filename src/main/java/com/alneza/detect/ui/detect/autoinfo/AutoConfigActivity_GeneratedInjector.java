/*
 * Declares one method that supplies an AutoConfigActivity with its dependencies.
 */
package com.alneza.detect.ui.detect.autoinfo;

public interface AutoConfigActivity_GeneratedInjector {
  void injectAutoConfigActivity(AutoConfigActivity autoConfigActivity);
}
