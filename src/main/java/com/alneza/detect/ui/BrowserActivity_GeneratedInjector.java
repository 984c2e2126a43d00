/*
 * Declares a single method that takes a BrowserActivity to inject its members.
 */
package com.alneza.detect.ui;

public interface BrowserActivity_GeneratedInjector {
  void injectBrowserActivity(BrowserActivity browserActivity);
}
