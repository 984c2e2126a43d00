package com.alneza.detect.ui.mine;

/**
 * Declares one method that supplies a TrainingActivity with its dependencies.
 */
public interface TrainingActivity_GeneratedInjector {
  void injectTrainingActivity(TrainingActivity trainingActivity);
}
