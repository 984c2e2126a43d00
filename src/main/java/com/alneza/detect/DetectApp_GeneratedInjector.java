package com.alneza.detect;

/**
 * The implementing component fills every injected field of the given DetectApp.
 */
public interface DetectApp_GeneratedInjector {
  void injectDetectApp(DetectApp detectApp);
}
