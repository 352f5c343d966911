/*
 * Builds and holds the object graph for the monitor screens: it joins services taken from an
 * AppComponent with objects made by a MonitorModule, then sets a presenter into each activity or
 * fragment passed to an inject method. The Builder must receive both a module and an AppComponent
 * before build() will make the component, and the private constructor wires every provider once in
 * initialize. Presenters, the model and the view are cached per component instance, so every
 * screen injected through one component shares them. The nested provider classes read services
 * from the AppComponent on each request.
 */
package com.xm.monitor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jf.arms.base.BaseActivity_MembersInjector;
import com.jf.arms.base.BaseFragment_MembersInjector;
import com.jf.arms.bean.doorbell.PowerSavingBean;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.jf.arms.integration.IRepositoryManager;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.di.module.MonitorModule_EmptyPowerSavingBeanFactory;
import com.xm.monitor.di.module.MonitorModule_ProvideMonitorModelFactory;
import com.xm.monitor.di.module.MonitorModule_ProvideMonitorViewFactory;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.model.MonitorModel;
import com.xm.monitor.mvp.model.MonitorModel_Factory;
import com.xm.monitor.mvp.presenter.MonitorPresenter;
import com.xm.monitor.mvp.presenter.MonitorPresenter_Factory;
import com.xm.monitor.mvp.presenter.MonitorVideoPresenter;
import com.xm.monitor.mvp.presenter.MonitorVideoPresenter_Factory;
import com.xm.monitor.mvp.presenter.VIotDevPresenter;
import com.xm.monitor.mvp.presenter.VIotDevPresenter_Factory;
import com.xm.monitor.mvp.view.DiyCameraPortraitActivity;
import com.xm.monitor.mvp.view.DiyCameraSettingActivity;
import com.xm.monitor.mvp.view.H5UpgradeActivity;
import com.xm.monitor.mvp.view.IoTLockMonitorPowerSavingActivity;
import com.xm.monitor.mvp.view.IprSettimeAct;
import com.xm.monitor.mvp.view.NetworkCheckActivity;
import com.xm.monitor.mvp.view.QuickFunctionActivity;
import com.xm.monitor.mvp.view.SwitchModeSettingActivity;
import com.xm.monitor.mvp.view.VIotMonitorAboutDeviceActivity;
import com.xm.monitor.mvp.view.VIotMonitorActivity;
import com.xm.monitor.mvp.view.VIotMonitorBaseSetActivity;
import com.xm.monitor.mvp.view.VIotMonitorIPrActivity;
import com.xm.monitor.mvp.view.VIotMonitorPortraitActivity;
import com.xm.monitor.mvp.view.VIotMonitorPowerSavingActivity;
import com.xm.monitor.mvp.view.VIotMonitorSettingActivity;
import com.xm.monitor.mvp.view.ViotDevHomeActivity;
import com.xm.monitor.mvp.view.fragment.NetworkCheckFinishFragment;
import com.xm.monitor.mvp.view.fragment.NetworkCheckGoingFragment;
import com.xm.monitor.mvp.view.fragment.NetworkCheckStartFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Each instance keeps its own cache of scoped objects, so two components built separately hand out
 * different presenters and models; screens meant to share a presenter must be injected through the
 * same component object.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMonitorComponent implements MonitorComponent {
  // The repository manager, Gson and Application providers are thin adapters over the AppComponent
  // and cache nothing, so each get() asks the AppComponent again.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  // Cached: the first get() creates the MonitorModel from the three AppComponent providers above,
  // and later calls return that same object.
  private Provider<MonitorModel> monitorModelProvider;

  // The contract-level model handed to every presenter; the module receives the cached
  // MonitorModel from monitorModelProvider, so all presenters of this component work on one model.
  private Provider<MonitorContract.Model> provideMonitorModelProvider;

  // Cached view from the module, shared by all three presenter kinds.
  private Provider<MonitorContract.View> provideMonitorViewProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  // Presenter for the video screens: VIotMonitorActivity, VIotMonitorPortraitActivity and
  // DiyCameraPortraitActivity.
  private Provider<MonitorVideoPresenter> monitorVideoPresenterProvider;

  // Cached bean from the module, used only by MonitorPresenter.
  private Provider<PowerSavingBean> emptyPowerSavingBeanProvider;

  // Presenter for most screens, including the three network-check fragments.
  private Provider<MonitorPresenter> monitorPresenterProvider;

  // Presenter only for QuickFunctionActivity and ViotDevHomeActivity.
  private Provider<VIotDevPresenter> vIotDevPresenterProvider;

  // Reached only through Builder.build(), which has already checked that both arguments are set.
  private DaggerMonitorComponent(MonitorModule monitorModuleParam, AppComponent appComponentParam) {

    initialize(monitorModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters here: each Factory.create call captures the provider fields as they are at that
  // moment, so a provider must be assigned before any line that passes it; moving, say, the
  // monitorModelProvider line below provideMonitorModelProvider would hand null to the module
  // factory. No object is created here, only providers; construction waits for the first get().
  @SuppressWarnings("unchecked")
  private void initialize(final MonitorModule monitorModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jf_arms_di_component_AppComponent_repositoryManager(
        appComponentParam);
    this.gsonProvider = new com_jf_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jf_arms_di_component_AppComponent_application(appComponentParam);
    // DoubleCheck.provider wraps a factory so the first get() builds the instance and later calls
    // return it; for example, injecting VIotMonitorSettingActivity and then H5UpgradeActivity from
    // the same component gives both the same MonitorPresenter.
    this.monitorModelProvider = DoubleCheck.provider(MonitorModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideMonitorModelProvider = DoubleCheck.provider(MonitorModule_ProvideMonitorModelFactory.create(monitorModuleParam, monitorModelProvider));
    this.provideMonitorViewProvider = DoubleCheck.provider(MonitorModule_ProvideMonitorViewFactory.create(monitorModuleParam));
    this.rxErrorHandlerProvider = new com_jf_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    this.imageLoaderProvider = new com_jf_arms_di_component_AppComponent_imageLoader(appComponentParam);
    this.appManagerProvider = new com_jf_arms_di_component_AppComponent_appManager(appComponentParam);
    // The six arguments are the shared model and view plus the error handler, Application, image
    // loader and app manager read from the AppComponent.
    this.monitorVideoPresenterProvider = DoubleCheck.provider(MonitorVideoPresenter_Factory.create(provideMonitorModelProvider, provideMonitorViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    this.emptyPowerSavingBeanProvider = DoubleCheck.provider(MonitorModule_EmptyPowerSavingBeanFactory.create(monitorModuleParam));
    // Same inputs as the video presenter plus the cached power-saving bean.
    this.monitorPresenterProvider = DoubleCheck.provider(MonitorPresenter_Factory.create(provideMonitorModelProvider, provideMonitorViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, emptyPowerSavingBeanProvider));
    // Needs only the model, the view and the Application.
    this.vIotDevPresenterProvider = DoubleCheck.provider(VIotDevPresenter_Factory.create(provideMonitorModelProvider, provideMonitorViewProvider, applicationProvider));
  }

  // Each inject overload passes its argument to a private helper of the same name, which sets the
  // presenter and returns the instance.
  @Override
  public void inject(VIotMonitorActivity activity) {
    injectVIotMonitorActivity(activity);
  }

  @Override
  public void inject(VIotMonitorPowerSavingActivity activity) {
    injectVIotMonitorPowerSavingActivity(activity);
  }

  @Override
  public void inject(VIotMonitorSettingActivity activity) {
    injectVIotMonitorSettingActivity(activity);
  }

  @Override
  public void inject(VIotMonitorBaseSetActivity activity) {
    injectVIotMonitorBaseSetActivity(activity);
  }

  @Override
  public void inject(VIotMonitorIPrActivity activity) {
    injectVIotMonitorIPrActivity(activity);
  }

  @Override
  public void inject(VIotMonitorAboutDeviceActivity activity) {
    injectVIotMonitorAboutDeviceActivity(activity);
  }

  @Override
  public void inject(SwitchModeSettingActivity activity) {
    injectSwitchModeSettingActivity(activity);
  }

  @Override
  public void inject(VIotMonitorPortraitActivity activity) {
    injectVIotMonitorPortraitActivity(activity);
  }

  @Override
  public void inject(IprSettimeAct act) {
    injectIprSettimeAct(act);
  }

  @Override
  public void inject(QuickFunctionActivity activity) {
    injectQuickFunctionActivity(activity);
  }

  @Override
  public void inject(ViotDevHomeActivity activity) {
    injectViotDevHomeActivity(activity);
  }

  @Override
  public void inject(NetworkCheckActivity activity) {
    injectNetworkCheckActivity(activity);
  }

  @Override
  public void inject(DiyCameraSettingActivity activity) {
    injectDiyCameraSettingActivity(activity);
  }

  @Override
  public void inject(DiyCameraPortraitActivity activity) {
    injectDiyCameraPortraitActivity(activity);
  }

  @Override
  public void inject(IoTLockMonitorPowerSavingActivity activity) {
    injectIoTLockMonitorPowerSavingActivity(activity);
  }

  @Override
  public void inject(H5UpgradeActivity activity) {
    injectH5UpgradeActivity(activity);
  }

  @Override
  public void inject(NetworkCheckStartFragment fragment) {
    injectNetworkCheckStartFragment(fragment);
  }

  @Override
  public void inject(NetworkCheckGoingFragment fragment) {
    injectNetworkCheckGoingFragment(fragment);
  }

  @Override
  public void inject(NetworkCheckFinishFragment fragment) {
    injectNetworkCheckFinishFragment(fragment);
  }

  // Calling get() here may be the first request, in which case it builds the video presenter, the
  // model and the view in turn.
  private VIotMonitorActivity injectVIotMonitorActivity(VIotMonitorActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorVideoPresenterProvider.get());
    return instance;
  }

  private VIotMonitorPowerSavingActivity injectVIotMonitorPowerSavingActivity(VIotMonitorPowerSavingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  private VIotMonitorSettingActivity injectVIotMonitorSettingActivity(VIotMonitorSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  private VIotMonitorBaseSetActivity injectVIotMonitorBaseSetActivity(VIotMonitorBaseSetActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  private VIotMonitorIPrActivity injectVIotMonitorIPrActivity(VIotMonitorIPrActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  private VIotMonitorAboutDeviceActivity injectVIotMonitorAboutDeviceActivity(VIotMonitorAboutDeviceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  private SwitchModeSettingActivity injectSwitchModeSettingActivity(SwitchModeSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  private VIotMonitorPortraitActivity injectVIotMonitorPortraitActivity(VIotMonitorPortraitActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorVideoPresenterProvider.get());
    return instance;
  }

  private IprSettimeAct injectIprSettimeAct(IprSettimeAct instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  private QuickFunctionActivity injectQuickFunctionActivity(QuickFunctionActivity instance) {
    // Second of the two screens served by VIotDevPresenter; it receives the same object as
    // ViotDevHomeActivity when both use this component.
    BaseActivity_MembersInjector.injectMPresenter(instance, vIotDevPresenterProvider.get());
    return instance;
  }

  private ViotDevHomeActivity injectViotDevHomeActivity(ViotDevHomeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, vIotDevPresenterProvider.get());
    return instance;
  }

  private NetworkCheckActivity injectNetworkCheckActivity(NetworkCheckActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  private DiyCameraSettingActivity injectDiyCameraSettingActivity(DiyCameraSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  private DiyCameraPortraitActivity injectDiyCameraPortraitActivity(DiyCameraPortraitActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorVideoPresenterProvider.get());
    return instance;
  }

  private IoTLockMonitorPowerSavingActivity injectIoTLockMonitorPowerSavingActivity(IoTLockMonitorPowerSavingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  private H5UpgradeActivity injectH5UpgradeActivity(H5UpgradeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  // Fragments go through BaseFragment_MembersInjector instead of the activity injector, but get
  // the same cached MonitorPresenter as the activities, so a fragment and its host screen share
  // one presenter when injected from one component.
  private NetworkCheckStartFragment injectNetworkCheckStartFragment(NetworkCheckStartFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  private NetworkCheckGoingFragment injectNetworkCheckGoingFragment(NetworkCheckGoingFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  private NetworkCheckFinishFragment injectNetworkCheckFinishFragment(NetworkCheckFinishFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, monitorPresenterProvider.get());
    return instance;
  }

  // Collects the two required inputs; the setters may be called in any order, and a repeated call
  // keeps the last value.
  public static final class Builder {
    private MonitorModule monitorModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder monitorModule(MonitorModule monitorModule) {
      // Rejects null right away with a NullPointerException instead of failing later in build().
      this.monitorModule = Preconditions.checkNotNull(monitorModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MonitorComponent build() {
      // Throws IllegalStateException if either setter was never called, so a component without a
      // module or an AppComponent is never created.
      Preconditions.checkBuilderRequirement(monitorModule, MonitorModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMonitorComponent(monitorModule, appComponent);
    }
  }

  // Adapter over AppComponent.repositoryManager(); this and the five adapters below hold no cache
  // and call the AppComponent on every get().
  private static class com_jf_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jf_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null result from the AppComponent raises a NullPointerException with this message at the
      // point of use, so a missing service fails at injection time, not later inside a presenter.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jf_arms_di_component_AppComponent_gson implements Provider<Gson> {
    private final AppComponent appComponent;

    com_jf_arms_di_component_AppComponent_gson(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jf_arms_di_component_AppComponent_application implements Provider<Application> {
    private final AppComponent appComponent;

    com_jf_arms_di_component_AppComponent_application(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jf_arms_di_component_AppComponent_rxErrorHandler implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    com_jf_arms_di_component_AppComponent_rxErrorHandler(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jf_arms_di_component_AppComponent_imageLoader implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    com_jf_arms_di_component_AppComponent_imageLoader(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jf_arms_di_component_AppComponent_appManager implements Provider<AppManager> {
    private final AppComponent appComponent;

    com_jf_arms_di_component_AppComponent_appManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
