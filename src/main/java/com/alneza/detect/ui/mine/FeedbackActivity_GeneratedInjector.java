package com.alneza.detect.ui.mine;

/**
 * Declares one method that supplies a FeedbackActivity with its dependencies.
 */
public interface FeedbackActivity_GeneratedInjector {
  void injectFeedbackActivity(FeedbackActivity feedbackActivity);
}
