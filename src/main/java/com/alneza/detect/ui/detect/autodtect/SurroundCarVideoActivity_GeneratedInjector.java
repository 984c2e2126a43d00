/*
 * Declares a single method that takes a SurroundCarVideoActivity to inject its members.
 */
package com.alneza.detect.ui.detect.autodtect;

public interface SurroundCarVideoActivity_GeneratedInjector {
  void injectSurroundCarVideoActivity(SurroundCarVideoActivity surroundCarVideoActivity);
}
