package com.alneza.detect.ui.mine;

/**
 * Declares one method that supplies a FeedbackListActivity with its dependencies.
 */
public interface FeedbackListActivity_GeneratedInjector {
  void injectFeedbackListActivity(FeedbackListActivity feedbackListActivity);
}
