/*
 * Performs Hilt field injection for SurroundCarVideoActivity. The constructor hooks up a
 * context-available listener, and inject then treats the component of the lazily built
 * ActivityComponentManager as the SurroundCarVideoActivity injector and injects the subclass.
 * componentManager, generatedComponent and the ViewModel factory all draw on that one manager.
 */
package com.alneza.detect.ui.detect.autodtect;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.alneza.detect.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of SurroundCarVideoActivity, written by hand in the shape Hilt's processor gives: the fields of
 * SurroundCarVideoActivity are injected as soon as the activity has a context, before its onCreate runs.
 */
public abstract class Hilt_SurroundCarVideoActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Written once under componentManagerLock and only read afterwards; volatile publication lets
   * later unlocked reads skip the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_SurroundCarVideoActivity() {
    super();
    _initHiltInternal();
  }

  /**
   * The callback calls inject rather than the injector directly, so the injected flag still
   * decides whether any work is done.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Only the first call injects; because the cast is unchecked, this must be a
   * SurroundCarVideoActivity instance for the injector call to succeed.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SurroundCarVideoActivity_GeneratedInjector) this.generatedComponent()).injectSurroundCarVideoActivity(UnsafeCasts.<SurroundCarVideoActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
