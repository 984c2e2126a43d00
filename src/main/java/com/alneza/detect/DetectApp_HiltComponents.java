/*
 * Declares the app's Hilt component tree as abstract classes. The singleton component is the root,
 * the activity-retained component sits below it, and activity, view-model, fragment, view and
 * service components hang below that. Each class implements the injector interfaces of the app
 * types it fills and the entry points Hilt's runtime casts it to, to reach the next level down. A
 * screen is injected only if its injector interface appears on the matching component. Each nested
 * Builder interface is the type a parent uses to create that child.
 * DaggerDetectApp_HiltComponents_SingletonC supplies the concrete root.
 */
package com.alneza.detect;

import com.alneza.detect.ui.BrowserActivity_GeneratedInjector;
import com.alneza.detect.ui.detect.CarSearchActivity_GeneratedInjector;
import com.alneza.detect.ui.detect.CarTypeSelectActivity_GeneratedInjector;
import com.alneza.detect.ui.detect.CustomDetectModuleActivity_GeneratedInjector;
import com.alneza.detect.ui.detect.DetectSearchActivity_GeneratedInjector;
import com.alneza.detect.ui.detect.DetectStartActivity_GeneratedInjector;
import com.alneza.detect.ui.detect.autodtect.ComponentDetectActivity_GeneratedInjector;
import com.alneza.detect.ui.detect.autodtect.ComponentItemActivity_GeneratedInjector;
import com.alneza.detect.ui.detect.autodtect.OverviewActivity_GeneratedInjector;
import com.alneza.detect.ui.detect.autodtect.RecordPhotoActivity_GeneratedInjector;
import com.alneza.detect.ui.detect.autodtect.SurroundCarVideoActivity_GeneratedInjector;
import com.alneza.detect.ui.detect.autoinfo.AutoConfigActivity_GeneratedInjector;
import com.alneza.detect.ui.detect.autoinfo.BasePhotoActivity_GeneratedInjector;
import com.alneza.detect.ui.detect.autoinfo.BasicInfoCustomActivity_GeneratedInjector;
import com.alneza.detect.ui.main.LoginActivity_GeneratedInjector;
import com.alneza.detect.ui.main.MainActivity_GeneratedInjector;
import com.alneza.detect.ui.main.SplashActivity_GeneratedInjector;
import com.alneza.detect.ui.main.fragment.HomeFragment_GeneratedInjector;
import com.alneza.detect.ui.main.fragment.MeFragment_GeneratedInjector;
import com.alneza.detect.ui.main.fragment.WorkspaceFragment_GeneratedInjector;
import com.alneza.detect.ui.mine.ChangePasswordActivity_GeneratedInjector;
import com.alneza.detect.ui.mine.FeedbackActivity_GeneratedInjector;
import com.alneza.detect.ui.mine.FeedbackListActivity_GeneratedInjector;
import com.alneza.detect.ui.mine.MessageCenterActivity_GeneratedInjector;
import com.alneza.detect.ui.mine.MessageFragment_GeneratedInjector;
import com.alneza.detect.ui.mine.SetupActivity_GeneratedInjector;
import com.alneza.detect.ui.mine.TrainingActivity_GeneratedInjector;
import com.alneza.detect.ui.order.OrderAssignListActivity_GeneratedInjector;
import com.alneza.detect.ui.order.OrderCancelActivity_GeneratedInjector;
import com.alneza.detect.ui.order.OrderInfoActivity_GeneratedInjector;
import com.alneza.detect.ui.order.OrderListActivity_GeneratedInjector;
import com.alneza.detect.ui.order.OrderRemarkActivity_GeneratedInjector;
import com.alneza.detect.ui.order.OrderRemarkCreateActivity_GeneratedInjector;
import com.alneza.detect.ui.order.OrderSearch2Activity_GeneratedInjector;
import com.alneza.detect.ui.order.OrderSearchActivity_GeneratedInjector;
import com.alneza.detect.ui.paintfilm.PaintFilmDetectActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component hierarchy of the app, written by hand in the shape Hilt's processor gives (no
 * annotation processor runs here). DaggerDetectApp_HiltComponents_SingletonC implements it; the
 * entry-point interfaces listed are the ones Hilt's runtime casts the components to.
 */
public final class DetectApp_HiltComponents {
  /**
   * Private constructor: the class only groups the nested component types.
   */
  private DetectApp_HiltComponents() {
  }

  /**
   * The root, one per application, built by Hilt_DetectApp's component manager.
   * Hilt_DetectApp.onCreate casts it to DetectApp_GeneratedInjector to inject the app. The
   * activity-retained and service builder entry points are how the first children are created from
   * it.
   */
  public abstract static class SingletonC implements DetectApp_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Outlives configuration changes of an activity. Its activity builder entry point creates
   * ActivityC, and the lifecycle entry point gives the retained lifecycle to view models.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * The type through which the singleton component creates this component.
     */
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One per activity instance. Each listed injector fills the fields of one activity. The
   * view-model entry points supply the default ViewModel factory, and the fragment and view
   * builder entry points create FragmentC and ViewC beneath it.
   */
  public abstract static class ActivityC implements BrowserActivity_GeneratedInjector,
      CarSearchActivity_GeneratedInjector,
      CarTypeSelectActivity_GeneratedInjector,
      CustomDetectModuleActivity_GeneratedInjector,
      DetectSearchActivity_GeneratedInjector,
      DetectStartActivity_GeneratedInjector,
      ComponentDetectActivity_GeneratedInjector,
      ComponentItemActivity_GeneratedInjector,
      OverviewActivity_GeneratedInjector,
      RecordPhotoActivity_GeneratedInjector,
      SurroundCarVideoActivity_GeneratedInjector,
      AutoConfigActivity_GeneratedInjector,
      BasePhotoActivity_GeneratedInjector,
      BasicInfoCustomActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ChangePasswordActivity_GeneratedInjector,
      FeedbackActivity_GeneratedInjector,
      FeedbackListActivity_GeneratedInjector,
      SetupActivity_GeneratedInjector,
      TrainingActivity_GeneratedInjector,
      OrderAssignListActivity_GeneratedInjector,
      OrderCancelActivity_GeneratedInjector,
      OrderInfoActivity_GeneratedInjector,
      OrderListActivity_GeneratedInjector,
      OrderRemarkActivity_GeneratedInjector,
      OrderRemarkCreateActivity_GeneratedInjector,
      OrderSearch2Activity_GeneratedInjector,
      OrderSearchActivity_GeneratedInjector,
      PaintFilmDetectActivity_GeneratedInjector,
      MessageCenterActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // The type through which ActivityRetainedC creates an activity component.
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One per Hilt ViewModel. ViewModelFactoriesEntryPoint supplies the factories that
   * HiltViewModelFactory uses to build the app's view models.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * The type through which HiltViewModelFactory's component is created for each ViewModel.
     */
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Covers views attached straight to an activity. No injector interfaces are listed, so no view
   * of the app is field-injected here.
   */
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * The type through which ActivityC creates a view component.
     */
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * One per fragment, a child of ActivityC. It lists the injectors of the four fragments. Its
   * entry points give the fragment's default ViewModel factory and create view components inside
   * the fragment.
   */
  public abstract static class FragmentC implements HomeFragment_GeneratedInjector,
      MeFragment_GeneratedInjector,
      WorkspaceFragment_GeneratedInjector,
      MessageFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * The type through which ActivityC creates a fragment component.
     */
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Covers views inside a fragment. As with ViewC, no injectors are listed.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * The type through which FragmentC creates this component.
     */
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Service components list no injectors, so no service of the app is injected.
   */
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * The type through which the singleton component creates a service component.
     */
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
