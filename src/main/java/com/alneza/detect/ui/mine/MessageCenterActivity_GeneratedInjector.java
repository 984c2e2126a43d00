package com.alneza.detect.ui.mine;

/**
 * Declares one method that supplies a MessageCenterActivity with its dependencies.
 */
public interface MessageCenterActivity_GeneratedInjector {
  void injectMessageCenterActivity(MessageCenterActivity messageCenterActivity);
}
