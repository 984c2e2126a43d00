package com.alneza.detect;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of DetectApp, written by hand in the shape Hilt's processor gives: it owns the
 * singleton component, built on first use, and injects the application before its onCreate work.
 */
public abstract class Hilt_DetectApp extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Looked up by name until every screen the component names compiles (the component is
      // excluded from the build till then); afterwards this becomes the direct builder call.
      try {
        Class<?> component = Class.forName("com.alneza.detect.DaggerDetectApp_HiltComponents_SingletonC");
        Object builder = component.getMethod("builder").invoke(null);
        builder.getClass().getMethod("applicationContextModule", ApplicationContextModule.class)
            .invoke(builder, new ApplicationContextModule(Hilt_DetectApp.this));
        return builder.getClass().getMethod("build").invoke(builder);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    ((DetectApp_GeneratedInjector) generatedComponent()).injectDetectApp(UnsafeCasts.<DetectApp>unsafeCast(this));
    super.onCreate();
  }
}
