/*
 * Assembles the app's object graph: a root component holds one lazily created, cached instance
 * each of the HTTP client, the Retrofit instance, nine service interfaces and two repositories,
 * and nested components serve the retained-activity, activity, fragment, view, view-with-fragment,
 * view-model and service scopes. Objects flow one way: OkHttpClient feeds Retrofit, Retrofit feeds
 * each service factory, and services feed repositories, view models and the fields of activities
 * and fragments. Each child component keeps references to its ancestors and reads the root's
 * cached providers, so every screen shares the same service instances. Components must be built
 * top-down (root, retained, activity, then fragment or view), and each builder throws at build()
 * when its required seed object was never set.
 */
package com.alneza.detect;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.alneza.detect.data.repository.HomeRepository;
import com.alneza.detect.data.repository.OrderRepository;
import com.alneza.detect.data.repository.UserRepository;
import com.alneza.detect.di.NetWorkModule;
import com.alneza.detect.di.NetWorkModule_ProvideAppVersionServiceFactory;
import com.alneza.detect.di.NetWorkModule_ProvideAreaServiceFactory;
import com.alneza.detect.di.NetWorkModule_ProvideBaseInfoServiceFactory;
import com.alneza.detect.di.NetWorkModule_ProvideDetectServiceFactory;
import com.alneza.detect.di.NetWorkModule_ProvideFeedbackServiceFactory;
import com.alneza.detect.di.NetWorkModule_ProvideHomeServiceFactory;
import com.alneza.detect.di.NetWorkModule_ProvideMsgServiceFactory;
import com.alneza.detect.di.NetWorkModule_ProvideOkHttpClientFactory;
import com.alneza.detect.di.NetWorkModule_ProvideOrderServiceFactory;
import com.alneza.detect.di.NetWorkModule_ProvideRetrofitFactory;
import com.alneza.detect.di.NetWorkModule_ProvideUserServiceFactory;
import com.alneza.detect.network.AppVersionService;
import com.alneza.detect.network.AreaService;
import com.alneza.detect.network.BaseInfoService;
import com.alneza.detect.network.DetectService;
import com.alneza.detect.network.FeedbackService;
import com.alneza.detect.network.HomeService;
import com.alneza.detect.network.MsgService;
import com.alneza.detect.network.OrderService;
import com.alneza.detect.network.UserService;
import com.alneza.detect.ui.BrowserActivity;
import com.alneza.detect.ui.BrowserActivity_MembersInjector;
import com.alneza.detect.ui.detect.CarSearchActivity;
import com.alneza.detect.ui.detect.CarSearchActivity_MembersInjector;
import com.alneza.detect.ui.detect.CarTypeSelectActivity;
import com.alneza.detect.ui.detect.CarTypeSelectActivity_MembersInjector;
import com.alneza.detect.ui.detect.CustomDetectModuleActivity;
import com.alneza.detect.ui.detect.CustomDetectModuleActivity_MembersInjector;
import com.alneza.detect.ui.detect.DetectSearchActivity;
import com.alneza.detect.ui.detect.DetectSearchActivity_MembersInjector;
import com.alneza.detect.ui.detect.DetectStartActivity;
import com.alneza.detect.ui.detect.DetectStartActivity_MembersInjector;
import com.alneza.detect.ui.detect.autodtect.ComponentDetectActivity;
import com.alneza.detect.ui.detect.autodtect.ComponentDetectActivity_MembersInjector;
import com.alneza.detect.ui.detect.autodtect.ComponentItemActivity;
import com.alneza.detect.ui.detect.autodtect.ComponentItemActivity_MembersInjector;
import com.alneza.detect.ui.detect.autodtect.OverviewActivity;
import com.alneza.detect.ui.detect.autodtect.OverviewActivity_MembersInjector;
import com.alneza.detect.ui.detect.autodtect.RecordPhotoActivity;
import com.alneza.detect.ui.detect.autodtect.RecordPhotoActivity_MembersInjector;
import com.alneza.detect.ui.detect.autodtect.SurroundCarVideoActivity;
import com.alneza.detect.ui.detect.autodtect.SurroundCarVideoActivity_MembersInjector;
import com.alneza.detect.ui.detect.autoinfo.AutoConfigActivity;
import com.alneza.detect.ui.detect.autoinfo.AutoConfigActivity_MembersInjector;
import com.alneza.detect.ui.detect.autoinfo.BasePhotoActivity;
import com.alneza.detect.ui.detect.autoinfo.BasePhotoActivity_MembersInjector;
import com.alneza.detect.ui.detect.autoinfo.BasicInfoCustomActivity;
import com.alneza.detect.ui.detect.autoinfo.BasicInfoCustomActivity_MembersInjector;
import com.alneza.detect.ui.main.LoginActivity;
import com.alneza.detect.ui.main.LoginActivity_MembersInjector;
import com.alneza.detect.ui.main.MainActivity;
import com.alneza.detect.ui.main.MainActivity_MembersInjector;
import com.alneza.detect.ui.main.SplashActivity;
import com.alneza.detect.ui.main.fragment.HomeFragment;
import com.alneza.detect.ui.main.fragment.HomeFragment_MembersInjector;
import com.alneza.detect.ui.main.fragment.MeFragment;
import com.alneza.detect.ui.main.fragment.MeFragment_MembersInjector;
import com.alneza.detect.ui.main.fragment.WorkspaceFragment;
import com.alneza.detect.ui.main.fragment.WorkspaceFragment_MembersInjector;
import com.alneza.detect.ui.mine.ChangePasswordActivity;
import com.alneza.detect.ui.mine.ChangePasswordActivity_MembersInjector;
import com.alneza.detect.ui.mine.FeedbackActivity;
import com.alneza.detect.ui.mine.FeedbackActivity_MembersInjector;
import com.alneza.detect.ui.mine.FeedbackListActivity;
import com.alneza.detect.ui.mine.FeedbackListActivity_MembersInjector;
import com.alneza.detect.ui.mine.MessageCenterActivity;
import com.alneza.detect.ui.mine.MessageFragment;
import com.alneza.detect.ui.mine.MessageFragment_MembersInjector;
import com.alneza.detect.ui.mine.SetupActivity;
import com.alneza.detect.ui.mine.SetupActivity_MembersInjector;
import com.alneza.detect.ui.mine.TrainingActivity;
import com.alneza.detect.ui.mine.TrainingActivity_MembersInjector;
import com.alneza.detect.ui.order.OrderAssignListActivity;
import com.alneza.detect.ui.order.OrderAssignListActivity_MembersInjector;
import com.alneza.detect.ui.order.OrderCancelActivity;
import com.alneza.detect.ui.order.OrderCancelActivity_MembersInjector;
import com.alneza.detect.ui.order.OrderInfoActivity;
import com.alneza.detect.ui.order.OrderInfoActivity_MembersInjector;
import com.alneza.detect.ui.order.OrderListActivity;
import com.alneza.detect.ui.order.OrderListActivity_MembersInjector;
import com.alneza.detect.ui.order.OrderRemarkActivity;
import com.alneza.detect.ui.order.OrderRemarkActivity_MembersInjector;
import com.alneza.detect.ui.order.OrderRemarkCreateActivity;
import com.alneza.detect.ui.order.OrderRemarkCreateActivity_MembersInjector;
import com.alneza.detect.ui.order.OrderSearch2Activity;
import com.alneza.detect.ui.order.OrderSearch2Activity_MembersInjector;
import com.alneza.detect.ui.order.OrderSearchActivity;
import com.alneza.detect.ui.order.OrderSearchActivity_MembersInjector;
import com.alneza.detect.ui.paintfilm.PaintFilmDetectActivity;
import com.alneza.detect.ui.paintfilm.PaintFilmDetectActivity_MembersInjector;
import com.alneza.detect.viewmodel.HomeViewModel;
import com.alneza.detect.viewmodel.HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.alneza.detect.viewmodel.LoginViewModel;
import com.alneza.detect.viewmodel.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.alneza.detect.viewmodel.detect.DetectSearchViewModel;
import com.alneza.detect.viewmodel.detect.DetectSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.alneza.detect.viewmodel.detect.OrderListViewModel;
import com.alneza.detect.viewmodel.detect.OrderListViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Suppressed because the switch-based providers cast their results to T and the view-model map
 * casts typed providers to raw Provider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerDetectApp_HiltComponents_SingletonC extends DetectApp_HiltComponents.SingletonC {
  // Kept after construction because getHiltInternalFactoryFactory reads it to obtain the
  // Application for the view-model factory.
  private final ApplicationContextModule applicationContextModule;

  // Self reference handed to every nested builder, component and provider so they can reach the
  // root's provider fields.
  private final DaggerDetectApp_HiltComponents_SingletonC singletonC = this;

  // Like every provider field below, this is null until initialize() runs and then holds a
  // DoubleCheck wrapper, so the first get() creates the object and every later get() returns that
  // same instance.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // Every service provider pulls from this one cached Retrofit, so all services share a single
  // Retrofit and, through it, a single OkHttpClient.
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<OrderService> provideOrderServiceProvider;

  private Provider<DetectService> provideDetectServiceProvider;

  private Provider<AreaService> provideAreaServiceProvider;

  private Provider<BaseInfoService> provideBaseInfoServiceProvider;

  private Provider<AppVersionService> provideAppVersionServiceProvider;

  private Provider<UserService> provideUserServiceProvider;

  private Provider<FeedbackService> provideFeedbackServiceProvider;

  private Provider<MsgService> provideMsgServiceProvider;

  // Cached repository; every HomeViewModel built by any view-model component receives this same
  // instance.
  private Provider<HomeRepository> homeRepositoryProvider;

  private Provider<HomeService> provideHomeServiceProvider;

  // Cached repository over the cached UserService; shared by every LoginViewModel.
  private Provider<UserRepository> userRepositoryProvider;

  // Private so the only way in is Builder.build(), which has already checked that the context
  // module is present.
  private DaggerDetectApp_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    // Must run before any provider field is read; until it does, every provider field is null and
    // a get() would throw NullPointerException.
    initialize(applicationContextModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  // Builds a fresh Retrofit on each call, but the only caller is SwitchingProvider case 1, which
  // sits behind DoubleCheck, so in practice it runs once per root component.
  private Retrofit retrofit() {
    return NetWorkModule_ProvideRetrofitFactory.provideRetrofit(provideOkHttpClientProvider.get());
  }

  // Each service method below resolves the shared Retrofit through its provider. Example: the
  // first provideDetectServiceProvider.get() runs case 3, which calls
  // provideRetrofitProvider.get(), which runs case 1, which calls
  // provideOkHttpClientProvider.get(), which runs case 2; all three results are then cached.
  private OrderService orderService() {
    return NetWorkModule_ProvideOrderServiceFactory.provideOrderService(provideRetrofitProvider.get());
  }

  private DetectService detectService() {
    return NetWorkModule_ProvideDetectServiceFactory.provideDetectService(provideRetrofitProvider.get());
  }

  private AreaService areaService() {
    return NetWorkModule_ProvideAreaServiceFactory.provideAreaService(provideRetrofitProvider.get());
  }

  private BaseInfoService baseInfoService() {
    return NetWorkModule_ProvideBaseInfoServiceFactory.provideBaseInfoService(provideRetrofitProvider.get());
  }

  private AppVersionService appVersionService() {
    return NetWorkModule_ProvideAppVersionServiceFactory.provideAppVersionService(provideRetrofitProvider.get());
  }

  private UserService userService() {
    return NetWorkModule_ProvideUserServiceFactory.provideUserService(provideRetrofitProvider.get());
  }

  private FeedbackService feedbackService() {
    return NetWorkModule_ProvideFeedbackServiceFactory.provideFeedbackService(provideRetrofitProvider.get());
  }

  private MsgService msgService() {
    return NetWorkModule_ProvideMsgServiceFactory.provideMsgService(provideRetrofitProvider.get());
  }

  // Reads HomeService through its own cached provider (case 11), so this repository and any other
  // user of HomeService share one instance.
  private HomeRepository homeRepository() {
    return new HomeRepository(provideHomeServiceProvider.get());
  }

  private HomeService homeService() {
    return NetWorkModule_ProvideHomeServiceFactory.provideHomeService(provideRetrofitProvider.get());
  }

  // Wraps the same cached UserService that ChangePasswordActivity and OrderAssignListActivity
  // receive directly.
  private UserRepository userRepository() {
    return new UserRepository(provideUserServiceProvider.get());
  }

  // Each integer id must match the case of the same type in SwitchingProvider.get(); a mismatch
  // would hand back an object of the wrong type and fail with ClassCastException where it is used.
  // Assignment order here does not follow id order (2, 1, 0, 3, and 11 before 10) and need not,
  // because nothing is created until the first get(), by which time every field is set.
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonC, 2));
    this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonC, 1));
    this.provideOrderServiceProvider = DoubleCheck.provider(new SwitchingProvider<OrderService>(singletonC, 0));
    this.provideDetectServiceProvider = DoubleCheck.provider(new SwitchingProvider<DetectService>(singletonC, 3));
    this.provideAreaServiceProvider = DoubleCheck.provider(new SwitchingProvider<AreaService>(singletonC, 4));
    this.provideBaseInfoServiceProvider = DoubleCheck.provider(new SwitchingProvider<BaseInfoService>(singletonC, 5));
    this.provideAppVersionServiceProvider = DoubleCheck.provider(new SwitchingProvider<AppVersionService>(singletonC, 6));
    this.provideUserServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserService>(singletonC, 7));
    this.provideFeedbackServiceProvider = DoubleCheck.provider(new SwitchingProvider<FeedbackService>(singletonC, 8));
    this.provideMsgServiceProvider = DoubleCheck.provider(new SwitchingProvider<MsgService>(singletonC, 9));
    this.provideHomeServiceProvider = DoubleCheck.provider(new SwitchingProvider<HomeService>(singletonC, 11));
    this.homeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HomeRepository>(singletonC, 10));
    this.userRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepository>(singletonC, 12));
  }

  // Empty because the application object receives no injected fields from this graph.
  @Override
  public void injectDetectApp(DetectApp detectApp) {
  }

  // Returns a new builder on every call; each build() from it makes a separate retained component
  // with its own lifecycle.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  // New builder per call; the caller must pass the Service through service() before build().
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  // Collects the one required input, the application context module, before the root component is
  // constructed.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Rejects null immediately with NullPointerException, so a bad argument fails at the call
      // site rather than at build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * The module has no state to pass in; the argument is only checked for null.
     */
    @Deprecated
    public Builder netWorkModule(NetWorkModule netWorkModule) {
      Preconditions.checkNotNull(netWorkModule);
      return this;
    }

    public DetectApp_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule() was never called, so the root
      // component is never created without its context module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerDetectApp_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  // Single provider class for all root bindings: the id picks which factory method get() calls. It
  // does no caching of its own; initialize() wraps each instance in DoubleCheck for that.
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    /**
     * Valid ids are 0 through 12, one per root binding; any other value reaches the default
     * branch.
     */
    private final int id;

    SwitchingProvider(DaggerDetectApp_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      // The cast to T is unchecked, so correctness depends on initialize() pairing each id with
      // the matching generic type.
      switch (id) {
        case 0: // com.alneza.detect.network.OrderService 
        return (T) singletonC.orderService();

        case 1: // retrofit2.Retrofit 
        return (T) singletonC.retrofit();

        case 2: // okhttp3.OkHttpClient 
        // The bottom of the chain: the HTTP client is built from the module with no inputs, and
        // Retrofit (case 1) is built on top of it.
        return (T) NetWorkModule_ProvideOkHttpClientFactory.provideOkHttpClient();

        case 3: // com.alneza.detect.network.DetectService 
        return (T) singletonC.detectService();

        case 4: // com.alneza.detect.network.AreaService 
        return (T) singletonC.areaService();

        case 5: // com.alneza.detect.network.BaseInfoService 
        return (T) singletonC.baseInfoService();

        case 6: // com.alneza.detect.network.AppVersionService 
        return (T) singletonC.appVersionService();

        case 7: // com.alneza.detect.network.UserService 
        return (T) singletonC.userService();

        case 8: // com.alneza.detect.network.FeedbackService 
        return (T) singletonC.feedbackService();

        case 9: // com.alneza.detect.network.MsgService 
        return (T) singletonC.msgService();

        case 10: // com.alneza.detect.data.repository.HomeRepository 
        // HomeRepository depends on HomeService, so this case triggers case 11 on first use if
        // HomeService was not yet created.
        return (T) singletonC.homeRepository();

        case 11: // com.alneza.detect.network.HomeService 
        return (T) singletonC.homeService();

        case 12: // com.alneza.detect.data.repository.UserRepository 
        return (T) singletonC.userRepository();

        // Reached only if a provider is constructed with an id outside 0 to 12; the error carries
        // the offending id.
        default: throw new AssertionError(id);
      }
    }
  }

  // Needs no seed object, so build() can be called at once; each build() returns a new,
  // independent retained component.
  private static final class ActivityRetainedCBuilder implements DetectApp_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerDetectApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public DetectApp_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  private static final class ServiceCBuilder implements DetectApp_HiltComponents.ServiceC.Builder {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    /**
     * Stays null until service() is called; build() refuses to proceed while it is null.
     */
    private Service service;

    private ServiceCBuilder(DaggerDetectApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public DetectApp_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      // The Service is passed along, but ServiceCImpl keeps only the root reference.
      return new ServiceCImpl(singletonC, service);
    }
  }

  // Obtained from ActivityRetainedCImpl.activityComponentBuilder(), so the activity component it
  // builds is tied to that retained component and the view-model builders it creates share that
  // parent.
  private static final class ActivityCBuilder implements DetectApp_HiltComponents.ActivityC.Builder {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerDetectApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null is rejected here; the null check in build() then only catches the case where
      // activity() was never called.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public DetectApp_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if no Activity was supplied.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  // Carries all four ancestor components so the built component can reach root, retained, activity
  // and fragment scope alike.
  private static final class ViewWithFragmentCBuilder implements DetectApp_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerDetectApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Rejects null immediately; build() separately rejects a builder whose view() was never
      // called.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public DetectApp_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if no View was supplied.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Created by ActivityCImpl.fragmentComponentBuilder(), so each fragment component is a child of
  // exactly one activity component.
  private static final class FragmentCBuilder implements DetectApp_HiltComponents.FragmentC.Builder {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerDetectApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public DetectApp_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Like FragmentCBuilder but seeded with a View; the resulting component has the activity, not a
  // fragment, as its parent.
  private static final class ViewCBuilder implements DetectApp_HiltComponents.ViewC.Builder {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerDetectApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public DetectApp_HiltComponents.ViewC build() {
      // Throws IllegalStateException if no View was supplied.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Created once per call to the activity's view-model builder methods; a SavedStateHandle must be
  // supplied before build().
  private static final class ViewModelCBuilder implements DetectApp_HiltComponents.ViewModelC.Builder {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerDetectApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null is rejected here, and build() rejects a builder where savedStateHandle() was never
      // called.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public DetectApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      // Each build() yields a new view-model component, so view models built from different
      // handles never share providers.
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Holds only the root reference and adds no injection methods, so services receive nothing from
  // this component.
  private static final class ServiceCImpl extends DetectApp_HiltComponents.ServiceC {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerDetectApp_HiltComponents_SingletonC singletonC, Service serviceParam) {
      this.singletonC = singletonC;
    }
  }

  // Keeps its three ancestors but declares no injections of its own.
  private static final class ViewCImpl extends DetectApp_HiltComponents.ViewC {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerDetectApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Injects activity fields from the root's cached providers, so every activity receives the same
  // service instances as every other screen. It also supplies the view-model factory inputs and
  // the builders for child fragment and view components.
  private static final class ActivityCImpl extends DetectApp_HiltComponents.ActivityC {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerDetectApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Every public inject method delegates to a private counterpart that sets the fields and
     * returns the same instance.
     */
    @Override
    public void injectBrowserActivity(BrowserActivity browserActivity) {
      injectBrowserActivity2(browserActivity);
    }

    @Override
    public void injectCarSearchActivity(CarSearchActivity carSearchActivity) {
      injectCarSearchActivity2(carSearchActivity);
    }

    @Override
    public void injectCarTypeSelectActivity(CarTypeSelectActivity carTypeSelectActivity) {
      injectCarTypeSelectActivity2(carTypeSelectActivity);
    }

    @Override
    public void injectCustomDetectModuleActivity(
        CustomDetectModuleActivity customDetectModuleActivity) {
      injectCustomDetectModuleActivity2(customDetectModuleActivity);
    }

    @Override
    public void injectDetectSearchActivity(DetectSearchActivity detectSearchActivity) {
      injectDetectSearchActivity2(detectSearchActivity);
    }

    @Override
    public void injectDetectStartActivity(DetectStartActivity detectStartActivity) {
      injectDetectStartActivity2(detectStartActivity);
    }

    @Override
    public void injectComponentDetectActivity(ComponentDetectActivity componentDetectActivity) {
      injectComponentDetectActivity2(componentDetectActivity);
    }

    @Override
    public void injectComponentItemActivity(ComponentItemActivity componentItemActivity) {
      injectComponentItemActivity2(componentItemActivity);
    }

    @Override
    public void injectOverviewActivity(OverviewActivity overviewActivity) {
      injectOverviewActivity2(overviewActivity);
    }

    @Override
    public void injectRecordPhotoActivity(RecordPhotoActivity recordPhotoActivity) {
      injectRecordPhotoActivity2(recordPhotoActivity);
    }

    @Override
    public void injectSurroundCarVideoActivity(
        SurroundCarVideoActivity surroundCarVideoActivity) {
      injectSurroundCarVideoActivity2(surroundCarVideoActivity);
    }

    @Override
    public void injectAutoConfigActivity(AutoConfigActivity autoConfigActivity) {
      injectAutoConfigActivity2(autoConfigActivity);
    }

    @Override
    public void injectBasePhotoActivity(BasePhotoActivity basePhotoActivity) {
      injectBasePhotoActivity2(basePhotoActivity);
    }

    @Override
    public void injectBasicInfoCustomActivity(BasicInfoCustomActivity basicInfoCustomActivity) {
      injectBasicInfoCustomActivity2(basicInfoCustomActivity);
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
      injectLoginActivity2(loginActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectChangePasswordActivity(ChangePasswordActivity changePasswordActivity) {
      injectChangePasswordActivity2(changePasswordActivity);
    }

    @Override
    public void injectFeedbackActivity(FeedbackActivity feedbackActivity) {
      injectFeedbackActivity2(feedbackActivity);
    }

    @Override
    public void injectFeedbackListActivity(FeedbackListActivity feedbackListActivity) {
      injectFeedbackListActivity2(feedbackListActivity);
    }

    @Override
    public void injectSetupActivity(SetupActivity setupActivity) {
      injectSetupActivity2(setupActivity);
    }

    @Override
    public void injectTrainingActivity(TrainingActivity trainingActivity) {
      injectTrainingActivity2(trainingActivity);
    }

    @Override
    public void injectOrderAssignListActivity(OrderAssignListActivity orderAssignListActivity) {
      injectOrderAssignListActivity2(orderAssignListActivity);
    }

    @Override
    public void injectOrderCancelActivity(OrderCancelActivity orderCancelActivity) {
      injectOrderCancelActivity2(orderCancelActivity);
    }

    @Override
    public void injectOrderInfoActivity(OrderInfoActivity orderInfoActivity) {
      injectOrderInfoActivity2(orderInfoActivity);
    }

    @Override
    public void injectOrderListActivity(OrderListActivity orderListActivity) {
      injectOrderListActivity2(orderListActivity);
    }

    @Override
    public void injectOrderRemarkActivity(OrderRemarkActivity orderRemarkActivity) {
      injectOrderRemarkActivity2(orderRemarkActivity);
    }

    @Override
    public void injectOrderRemarkCreateActivity(
        OrderRemarkCreateActivity orderRemarkCreateActivity) {
      injectOrderRemarkCreateActivity2(orderRemarkCreateActivity);
    }

    @Override
    public void injectOrderSearch2Activity(OrderSearch2Activity orderSearch2Activity) {
      injectOrderSearch2Activity2(orderSearch2Activity);
    }

    @Override
    public void injectOrderSearchActivity(OrderSearchActivity orderSearchActivity) {
      injectOrderSearchActivity2(orderSearchActivity);
    }

    @Override
    public void injectPaintFilmDetectActivity(
        PaintFilmDetectActivity paintFilmDetectActivity) {
      injectPaintFilmDetectActivity2(paintFilmDetectActivity);
    }

    /**
     * Empty because MessageCenterActivity receives no injected fields here.
     */
    @Override
    public void injectMessageCenterActivity(MessageCenterActivity messageCenterActivity) {
    }

    /**
     * Empty for the same reason: SplashActivity has no injected fields in this graph.
     */
    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Combines the Application from the root's context module, the set of view-model keys and a
      // fresh ViewModelCBuilder; each call builds a new builder, and the builder's view models
      // draw on this activity's retained component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Four keys, one for each view-model class that ViewModelCImpl can build; the set is built
      // anew on each call.
      return SetBuilder.<String>newSetBuilder(4).add(DetectSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(OrderListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Fresh builder on every call, parented to the same retained component as this activity.
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component as parent, so fragments reach the same retained component
      // and root as their activity.
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // View components get the activity and retained components as ancestors but no fragment.
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    private BrowserActivity injectBrowserActivity2(BrowserActivity instance) {
      // The first activity to request a service creates it, along with Retrofit and the HTTP
      // client if they do not exist yet; later activities get the cached instances.
      BrowserActivity_MembersInjector.injectOrderService(instance, singletonC.provideOrderServiceProvider.get());
      return instance;
    }

    private CarSearchActivity injectCarSearchActivity2(CarSearchActivity instance) {
      // Several activities below receive the same cached DetectService through differently named
      // setters; all read one provider, so they share one instance.
      CarSearchActivity_MembersInjector.injectMService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private CarTypeSelectActivity injectCarTypeSelectActivity2(CarTypeSelectActivity instance) {
      CarTypeSelectActivity_MembersInjector.injectMService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private CustomDetectModuleActivity injectCustomDetectModuleActivity2(
        CustomDetectModuleActivity instance) {
      CustomDetectModuleActivity_MembersInjector.injectDetectService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private DetectSearchActivity injectDetectSearchActivity2(DetectSearchActivity instance) {
      DetectSearchActivity_MembersInjector.injectMDetectService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private DetectStartActivity injectDetectStartActivity2(DetectStartActivity instance) {
      DetectStartActivity_MembersInjector.injectDetectService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private ComponentDetectActivity injectComponentDetectActivity2(
        ComponentDetectActivity instance) {
      ComponentDetectActivity_MembersInjector.injectDetectService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private ComponentItemActivity injectComponentItemActivity2(ComponentItemActivity instance) {
      ComponentItemActivity_MembersInjector.injectDetectService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private OverviewActivity injectOverviewActivity2(OverviewActivity instance) {
      OverviewActivity_MembersInjector.injectMService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private RecordPhotoActivity injectRecordPhotoActivity2(RecordPhotoActivity instance) {
      RecordPhotoActivity_MembersInjector.injectDetectService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private SurroundCarVideoActivity injectSurroundCarVideoActivity2(
        SurroundCarVideoActivity instance) {
      SurroundCarVideoActivity_MembersInjector.injectMService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private AutoConfigActivity injectAutoConfigActivity2(AutoConfigActivity instance) {
      AutoConfigActivity_MembersInjector.injectDetectService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private BasePhotoActivity injectBasePhotoActivity2(BasePhotoActivity instance) {
      BasePhotoActivity_MembersInjector.injectDetectService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private BasicInfoCustomActivity injectBasicInfoCustomActivity2(
        BasicInfoCustomActivity instance) {
      // Two independent services are set one after the other; neither depends on the other, so
      // their order does not matter.
      BasicInfoCustomActivity_MembersInjector.injectMAreaService(instance, singletonC.provideAreaServiceProvider.get());
      BasicInfoCustomActivity_MembersInjector.injectMBaseInfoService(instance, singletonC.provideBaseInfoServiceProvider.get());
      return instance;
    }

    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      // LoginActivity, MainActivity and SetupActivity all read the same AppVersionService
      // provider.
      LoginActivity_MembersInjector.injectMAppVerService(instance, singletonC.provideAppVersionServiceProvider.get());
      return instance;
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectMAppVerService(instance, singletonC.provideAppVersionServiceProvider.get());
      return instance;
    }

    private ChangePasswordActivity injectChangePasswordActivity2(ChangePasswordActivity instance) {
      // The UserService here is the same instance that UserRepository wraps for LoginViewModel.
      ChangePasswordActivity_MembersInjector.injectMService(instance, singletonC.provideUserServiceProvider.get());
      return instance;
    }

    private FeedbackActivity injectFeedbackActivity2(FeedbackActivity instance) {
      // FeedbackActivity and FeedbackListActivity share one cached FeedbackService.
      FeedbackActivity_MembersInjector.injectMFeedbackService(instance, singletonC.provideFeedbackServiceProvider.get());
      return instance;
    }

    private FeedbackListActivity injectFeedbackListActivity2(FeedbackListActivity instance) {
      FeedbackListActivity_MembersInjector.injectMFeedbackService(instance, singletonC.provideFeedbackServiceProvider.get());
      return instance;
    }

    private SetupActivity injectSetupActivity2(SetupActivity instance) {
      SetupActivity_MembersInjector.injectMAppVerService(instance, singletonC.provideAppVersionServiceProvider.get());
      return instance;
    }

    private TrainingActivity injectTrainingActivity2(TrainingActivity instance) {
      TrainingActivity_MembersInjector.injectMService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private OrderAssignListActivity injectOrderAssignListActivity2(
        OrderAssignListActivity instance) {
      // OrderAssignListActivity receives UserService, not OrderService, from this graph.
      OrderAssignListActivity_MembersInjector.injectMUserService(instance, singletonC.provideUserServiceProvider.get());
      return instance;
    }

    private OrderCancelActivity injectOrderCancelActivity2(OrderCancelActivity instance) {
      // OrderCancelActivity, OrderInfoActivity, OrderRemarkActivity and OrderRemarkCreateActivity
      // all read the single cached OrderService.
      OrderCancelActivity_MembersInjector.injectOrderService(instance, singletonC.provideOrderServiceProvider.get());
      return instance;
    }

    private OrderInfoActivity injectOrderInfoActivity2(OrderInfoActivity instance) {
      OrderInfoActivity_MembersInjector.injectOrderService(instance, singletonC.provideOrderServiceProvider.get());
      return instance;
    }

    private OrderListActivity injectOrderListActivity2(OrderListActivity instance) {
      OrderListActivity_MembersInjector.injectMDetectService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private OrderRemarkActivity injectOrderRemarkActivity2(OrderRemarkActivity instance) {
      OrderRemarkActivity_MembersInjector.injectOrderService(instance, singletonC.provideOrderServiceProvider.get());
      return instance;
    }

    private OrderRemarkCreateActivity injectOrderRemarkCreateActivity2(
        OrderRemarkCreateActivity instance) {
      OrderRemarkCreateActivity_MembersInjector.injectOrderService(instance, singletonC.provideOrderServiceProvider.get());
      return instance;
    }

    private OrderSearch2Activity injectOrderSearch2Activity2(OrderSearch2Activity instance) {
      // This screen needs both services; each comes from its own cached provider.
      OrderSearch2Activity_MembersInjector.injectMDetectService(instance, singletonC.provideDetectServiceProvider.get());
      OrderSearch2Activity_MembersInjector.injectMOrderService(instance, singletonC.provideOrderServiceProvider.get());
      return instance;
    }

    private OrderSearchActivity injectOrderSearchActivity2(OrderSearchActivity instance) {
      // Same pair of services as OrderSearch2Activity, drawn from the same providers, so both
      // screens hold identical instances.
      OrderSearchActivity_MembersInjector.injectMDetectService(instance, singletonC.provideDetectServiceProvider.get());
      OrderSearchActivity_MembersInjector.injectMOrderService(instance, singletonC.provideOrderServiceProvider.get());
      return instance;
    }

    private PaintFilmDetectActivity injectPaintFilmDetectActivity2(
        PaintFilmDetectActivity instance) {
      // Draws on the same DetectService provider as the detection screens above.
      PaintFilmDetectActivity_MembersInjector.injectMService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }
  }

  // Injects fragment fields from the root's cached providers and builds view-with-fragment child
  // components; it keeps the activity component so it can reuse that component's view-model
  // factory.
  private static final class FragmentCImpl extends DetectApp_HiltComponents.FragmentC {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerDetectApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
      injectHomeFragment2(homeFragment);
    }

    @Override
    public void injectMeFragment(MeFragment meFragment) {
      injectMeFragment2(meFragment);
    }

    @Override
    public void injectWorkspaceFragment(WorkspaceFragment workspaceFragment) {
      injectWorkspaceFragment2(workspaceFragment);
    }

    @Override
    public void injectMessageFragment(MessageFragment messageFragment) {
      injectMessageFragment2(messageFragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the parent activity, so a fragment and its activity see the same Application
      // and key set; each call still makes a new ViewModelCBuilder.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component as the immediate parent of views created inside the
      // fragment.
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private HomeFragment injectHomeFragment2(HomeFragment instance) {
      // The first fragment to request MsgService creates it; HomeFragment, MeFragment,
      // WorkspaceFragment and MessageFragment all end up with that one instance.
      HomeFragment_MembersInjector.injectMMsgService(instance, singletonC.provideMsgServiceProvider.get());
      HomeFragment_MembersInjector.injectMDetectService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }

    private MeFragment injectMeFragment2(MeFragment instance) {
      MeFragment_MembersInjector.injectMMsgService(instance, singletonC.provideMsgServiceProvider.get());
      return instance;
    }

    private WorkspaceFragment injectWorkspaceFragment2(WorkspaceFragment instance) {
      // WorkspaceFragment shares OrderService with the order screens and MsgService with the other
      // fragments.
      WorkspaceFragment_MembersInjector.injectOrderService(instance, singletonC.provideOrderServiceProvider.get());
      WorkspaceFragment_MembersInjector.injectMMsgService(instance, singletonC.provideMsgServiceProvider.get());
      return instance;
    }

    private MessageFragment injectMessageFragment2(MessageFragment instance) {
      // Same two services as HomeFragment, from the same cached providers.
      MessageFragment_MembersInjector.injectMMsgService(instance, singletonC.provideMsgServiceProvider.get());
      MessageFragment_MembersInjector.injectMDetectService(instance, singletonC.provideDetectServiceProvider.get());
      return instance;
    }
  }

  // Holds references to all four ancestors and adds no injections of its own.
  private static final class ViewWithFragmentCImpl extends DetectApp_HiltComponents.ViewWithFragmentC {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerDetectApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Builds view models for one SavedStateHandle. Its providers are not wrapped in DoubleCheck, so
  // each get() creates a new view model, while the repositories and services they receive come
  // from the root as described per method.
  private static final class ViewModelCImpl extends DetectApp_HiltComponents.ViewModelC {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Each of the four provider fields is assigned in initialize() and listed in
     * getHiltViewModelMap().
     */
    private Provider<DetectSearchViewModel> detectSearchViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<OrderListViewModel> orderListViewModelProvider;

    private ViewModelCImpl(DaggerDetectApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam);

    }

    /**
     * Creates a new OrderRepository on each call, so DetectSearchViewModel and OrderListViewModel
     * each get their own repository, both wrapping the one cached OrderService.
     */
    private OrderRepository orderRepository() {
      return new OrderRepository(singletonC.provideOrderServiceProvider.get());
    }

    private DetectSearchViewModel detectSearchViewModel() {
      // Reaches OrderService only through the per-call repository above.
      return new DetectSearchViewModel(orderRepository());
    }

    private HomeViewModel homeViewModel() {
      // Uses the root's cached HomeRepository, so every HomeViewModel shares one repository,
      // unlike the order view models.
      return new HomeViewModel(singletonC.homeRepositoryProvider.get());
    }

    private LoginViewModel loginViewModel() {
      // Shares the root's cached UserRepository across all LoginViewModels.
      return new LoginViewModel(singletonC.userRepositoryProvider.get());
    }

    private OrderListViewModel orderListViewModel() {
      return new OrderListViewModel(orderRepository());
    }

    /**
     * The providers are plain switching providers with no DoubleCheck, so repeated get() calls
     * build repeated view models; ids 0 to 3 must match the cases in the nested SwitchingProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.detectSearchViewModelProvider = new SwitchingProvider<DetectSearchViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
      this.homeViewModelProvider = new SwitchingProvider<HomeViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      this.orderListViewModelProvider = new SwitchingProvider<OrderListViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keyed by each view model's full class name, with each typed provider cast to raw Provider
      // to fit the map's value type. Example: the key ending in HomeViewModel maps to
      // homeViewModelProvider, whose id 1 leads to homeViewModel() and a new HomeViewModel over
      // the shared HomeRepository.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(4).put("com.alneza.detect.viewmodel.detect.DetectSearchViewModel", ((Provider) detectSearchViewModelProvider)).put("com.alneza.detect.viewmodel.HomeViewModel", ((Provider) homeViewModelProvider)).put("com.alneza.detect.viewmodel.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.alneza.detect.viewmodel.detect.OrderListViewModel", ((Provider) orderListViewModelProvider)).build();
    }

    /**
     * Same id-dispatch scheme as the root provider, but it calls back into its own view-model
     * component; valid ids are 0 to 3.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(DaggerDetectApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Each case builds a new view model on every call; nothing here caches.
        switch (id) {
          case 0: // com.alneza.detect.viewmodel.detect.DetectSearchViewModel 
          return (T) viewModelCImpl.detectSearchViewModel();

          case 1: // com.alneza.detect.viewmodel.HomeViewModel 
          return (T) viewModelCImpl.homeViewModel();

          case 2: // com.alneza.detect.viewmodel.LoginViewModel 
          return (T) viewModelCImpl.loginViewModel();

          case 3: // com.alneza.detect.viewmodel.detect.OrderListViewModel 
          return (T) viewModelCImpl.orderListViewModel();

          // Reached only for an id outside 0 to 3; the error carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Owns one lifecycle object, cached for the life of this component, and builds activity
  // components that share it.
  private static final class ActivityRetainedCImpl extends DetectApp_HiltComponents.ActivityRetainedC {
    private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Assigned in initialize() during construction, so it is never null when
     * getActivityRetainedLifecycle() runs.
     */
    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerDetectApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes getActivityRetainedLifecycle() return the same object every time for
      // this component, while separate retained components each get their own.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call gives a new builder, but every activity component built from it shares this
      // retained component as parent.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle through case 0; later calls return the cached
      // instance.
      return lifecycleProvider.get();
    }

    /**
     * Single-case provider; id 0 is its only valid value.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerDetectApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerDetectApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Creates a new lifecycle on each call; the DoubleCheck wrapper in initialize() ensures
          // this runs at most once per retained component.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          // Reached only if a provider is constructed with any id other than 0.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
