/*
 * Declares a single method that takes a ComponentItemActivity to inject its members.
 */
package com.alneza.detect.ui.detect.autodtect;

public interface ComponentItemActivity_GeneratedInjector {
  void injectComponentItemActivity(ComponentItemActivity componentItemActivity);
}
