package com.alneza.detect.ui.main.fragment;

/**
 * Declares one method that supplies a WorkspaceFragment with its dependencies.
 */
public interface WorkspaceFragment_GeneratedInjector {
  void injectWorkspaceFragment(WorkspaceFragment workspaceFragment);
}
