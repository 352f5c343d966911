/*
 * Wires presenters into the pet feature's activities by building a graph of providers once and
 * then filling each activity's mPresenter field on request. A Builder collects a PetModule and an
 * AppComponent, build() checks that both are present, and the constructor runs initialize().
 * initialize() turns the AppComponent's shared services into providers, composes them into a
 * cached PetModel, PetContract.Model and PetContract.View, and feeds those to four cached
 * presenter providers. Each inject(...) overload forwards to a private helper that asks the
 * matching presenter provider for its instance. Because the presenter providers memoize,
 * activities mapped to the same presenter type and injected through one component instance receive
 * the same presenter object.
 */
package com.xm.pet.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jf.arms.base.BaseActivity_MembersInjector;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.jf.arms.integration.IRepositoryManager;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.di.module.PetModule_ProvideLoginViewFactory;
import com.xm.pet.di.module.PetModule_ProvidePetModelFactory;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.model.PetModel;
import com.xm.pet.mvp.model.PetModel_Factory;
import com.xm.pet.mvp.presenter.PetMonitorPresenter;
import com.xm.pet.mvp.presenter.PetMonitorPresenter_Factory;
import com.xm.pet.mvp.presenter.PetMonitorVideoPresenter;
import com.xm.pet.mvp.presenter.PetMonitorVideoPresenter_Factory;
import com.xm.pet.mvp.presenter.PetPresenter;
import com.xm.pet.mvp.presenter.PetPresenter_Factory;
import com.xm.pet.mvp.presenter.PetRecordPresenter;
import com.xm.pet.mvp.presenter.PetRecordPresenter_Factory;
import com.xm.pet.mvp.view.activity.InfraredModeActivity;
import com.xm.pet.mvp.view.activity.PetAboutDeviceActivity;
import com.xm.pet.mvp.view.activity.PetBaseFunctionActivity;
import com.xm.pet.mvp.view.activity.PetFeedBgSelectActivity;
import com.xm.pet.mvp.view.activity.PetFeedHistoryActivity;
import com.xm.pet.mvp.view.activity.PetFeedHomeActivity;
import com.xm.pet.mvp.view.activity.PetFeedMonitorHistoryActivity;
import com.xm.pet.mvp.view.activity.PetFeedMonitorHomeActivity;
import com.xm.pet.mvp.view.activity.PetFeedMonitorPlanActivity;
import com.xm.pet.mvp.view.activity.PetFeedMonitorTimeAddedActivity;
import com.xm.pet.mvp.view.activity.PetFeedPlanActivity;
import com.xm.pet.mvp.view.activity.PetFeedPortraitMonitorHomeActivity;
import com.xm.pet.mvp.view.activity.PetFeedSettingActivity;
import com.xm.pet.mvp.view.activity.PetFeedTimeAddedActivity;
import com.xm.pet.mvp.view.activity.SoundRecordActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds one provider per dependency. The providers wrapped in DoubleCheck keep the first instance
 * they create for the life of this component, while the AppComponent bridges call through on every
 * get().
 */
@SuppressWarnings("unchecked")
public final class DaggerPetComponent implements PetComponent {
  /**
   * Bridges to AppComponent, as are applicationProvider and the three bridge fields further down;
   * each get() asks the AppComponent again, so they add no caching of their own.
   */
  private Provider<IRepositoryManager> repositoryManagerProvider;
  private Provider<Gson> gsonProvider;
  private Provider<Application> applicationProvider;
  /**
   * Cached PetModel built from the repository manager, Gson and Application;
   * providePetModelProvider exposes it as PetContract.Model through PetModule.
   */
  private Provider<PetModel> petModelProvider;
  private Provider<PetContract.Model> providePetModelProvider;
  /**
   * Supplies the PetContract.View from PetModule; this one provider feeds all four presenter
   * factories, and because it is cached it yields one view object per component.
   */
  private Provider<PetContract.View> provideLoginViewProvider;
  private Provider<RxErrorHandler> rxErrorHandlerProvider;
  private Provider<ImageLoader> imageLoaderProvider;
  private Provider<AppManager> appManagerProvider;
  /**
   * One cached presenter per type; the inject helpers below show which activities receive which.
   */
  private Provider<PetPresenter> petPresenterProvider;
  private Provider<PetMonitorVideoPresenter> petMonitorVideoPresenterProvider;
  private Provider<PetMonitorPresenter> petMonitorPresenterProvider;
  private Provider<PetRecordPresenter> petRecordPresenterProvider;

  /**
   * Private so that instances come only from Builder.build(), which has already verified both
   * dependencies; all wiring happens here, once, before any inject call.
   */
  private DaggerPetComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Callers must set both petModule and appComponent on the returned builder before calling
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider objects passed to it at the moment of
   * creation, so a provider must be assigned before any line that passes it on. Moving the
   * petModelProvider assignment below providePetModelProvider, for example, would hand the module
   * factory a null provider.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new com_jf_arms_di_component_AppComponent_repositoryManager(builder.appComponent);
    this.gsonProvider = new com_jf_arms_di_component_AppComponent_gson(builder.appComponent);
    this.applicationProvider =
        new com_jf_arms_di_component_AppComponent_application(builder.appComponent);
    // DoubleCheck makes the first get() build the model and every later get() return that same
    // instance, so this component builds at most one PetModel.
    this.petModelProvider =
        DoubleCheck.provider(
            PetModel_Factory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    // Delegates to the PetModule instance from the builder and is given the cached
    // petModelProvider rather than a fresh factory; its own result is cached as well.
    this.providePetModelProvider =
        DoubleCheck.provider(
            PetModule_ProvidePetModelFactory.create(builder.petModule, petModelProvider));
    this.provideLoginViewProvider =
        DoubleCheck.provider(PetModule_ProvideLoginViewFactory.create(builder.petModule));
    // Nothing above uses these three bridges; they only need to exist before the presenter
    // factories that take them.
    this.rxErrorHandlerProvider =
        new com_jf_arms_di_component_AppComponent_rxErrorHandler(builder.appComponent);
    this.imageLoaderProvider =
        new com_jf_arms_di_component_AppComponent_imageLoader(builder.appComponent);
    this.appManagerProvider =
        new com_jf_arms_di_component_AppComponent_appManager(builder.appComponent);
    // The four presenter providers take the same six inputs in the same order, so they share the
    // cached model and view providers. Only the factory type differs, and each is cached, so one
    // presenter object exists per type in this component.
    this.petPresenterProvider =
        DoubleCheck.provider(
            PetPresenter_Factory.create(
                providePetModelProvider,
                provideLoginViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
    this.petMonitorVideoPresenterProvider =
        DoubleCheck.provider(
            PetMonitorVideoPresenter_Factory.create(
                providePetModelProvider,
                provideLoginViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
    this.petMonitorPresenterProvider =
        DoubleCheck.provider(
            PetMonitorPresenter_Factory.create(
                providePetModelProvider,
                provideLoginViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
    this.petRecordPresenterProvider =
        DoubleCheck.provider(
            PetRecordPresenter_Factory.create(
                providePetModelProvider,
                provideLoginViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Each public overload only forwards to its private helper; inject must run before the activity
   * uses mPresenter, since this call is what fills it.
   */
  @Override
  public void inject(InfraredModeActivity activity) {
    injectInfraredModeActivity(activity);
  }

  @Override
  public void inject(PetAboutDeviceActivity activity) {
    injectPetAboutDeviceActivity(activity);
  }

  @Override
  public void inject(PetBaseFunctionActivity activity) {
    injectPetBaseFunctionActivity(activity);
  }

  @Override
  public void inject(PetFeedBgSelectActivity activity) {
    injectPetFeedBgSelectActivity(activity);
  }

  @Override
  public void inject(PetFeedHistoryActivity activity) {
    injectPetFeedHistoryActivity(activity);
  }

  @Override
  public void inject(PetFeedHomeActivity activity) {
    injectPetFeedHomeActivity(activity);
  }

  @Override
  public void inject(PetFeedMonitorHistoryActivity activity) {
    injectPetFeedMonitorHistoryActivity(activity);
  }

  @Override
  public void inject(PetFeedMonitorHomeActivity activity) {
    injectPetFeedMonitorHomeActivity(activity);
  }

  @Override
  public void inject(PetFeedMonitorPlanActivity activity) {
    injectPetFeedMonitorPlanActivity(activity);
  }

  @Override
  public void inject(PetFeedMonitorTimeAddedActivity activity) {
    injectPetFeedMonitorTimeAddedActivity(activity);
  }

  @Override
  public void inject(PetFeedPlanActivity activity) {
    injectPetFeedPlanActivity(activity);
  }

  @Override
  public void inject(PetFeedPortraitMonitorHomeActivity activity) {
    injectPetFeedPortraitMonitorHomeActivity(activity);
  }

  @Override
  public void inject(PetFeedSettingActivity activity) {
    injectPetFeedSettingActivity(activity);
  }

  @Override
  public void inject(PetFeedTimeAddedActivity activity) {
    injectPetFeedTimeAddedActivity(activity);
  }

  @Override
  public void inject(SoundRecordActivity activity) {
    injectSoundRecordActivity(activity);
  }

  /**
   * Every helper that calls petPresenterProvider, nine in all, hands out one shared PetPresenter.
   * Whichever of them is injected first causes it to be created, together with the model and view
   * it depends on.
   */
  private InfraredModeActivity injectInfraredModeActivity(InfraredModeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, petPresenterProvider.get());
    return instance;
  }

  private PetAboutDeviceActivity injectPetAboutDeviceActivity(PetAboutDeviceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, petPresenterProvider.get());
    return instance;
  }

  private PetBaseFunctionActivity injectPetBaseFunctionActivity(PetBaseFunctionActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, petPresenterProvider.get());
    return instance;
  }

  private PetFeedBgSelectActivity injectPetFeedBgSelectActivity(
      PetFeedBgSelectActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, petPresenterProvider.get());
    return instance;
  }

  private PetFeedHistoryActivity injectPetFeedHistoryActivity(PetFeedHistoryActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, petPresenterProvider.get());
    return instance;
  }

  private PetFeedHomeActivity injectPetFeedHomeActivity(PetFeedHomeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, petPresenterProvider.get());
    return instance;
  }

  private PetFeedMonitorHistoryActivity injectPetFeedMonitorHistoryActivity(
      PetFeedMonitorHistoryActivity instance) {
    // The monitor history, plan and time-added activities share one PetMonitorPresenter, separate
    // from the video presenter used by the two monitor home activities.
    BaseActivity_MembersInjector.injectMPresenter(instance, petMonitorPresenterProvider.get());
    return instance;
  }

  private PetFeedMonitorHomeActivity injectPetFeedMonitorHomeActivity(
      PetFeedMonitorHomeActivity instance) {
    // PetFeedMonitorHomeActivity and PetFeedPortraitMonitorHomeActivity receive the same
    // PetMonitorVideoPresenter object, so anything it holds carries over between them within one
    // component.
    BaseActivity_MembersInjector.injectMPresenter(instance, petMonitorVideoPresenterProvider.get());
    return instance;
  }

  private PetFeedMonitorPlanActivity injectPetFeedMonitorPlanActivity(
      PetFeedMonitorPlanActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, petMonitorPresenterProvider.get());
    return instance;
  }

  private PetFeedMonitorTimeAddedActivity injectPetFeedMonitorTimeAddedActivity(
      PetFeedMonitorTimeAddedActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, petMonitorPresenterProvider.get());
    return instance;
  }

  private PetFeedPlanActivity injectPetFeedPlanActivity(PetFeedPlanActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, petPresenterProvider.get());
    return instance;
  }

  private PetFeedPortraitMonitorHomeActivity injectPetFeedPortraitMonitorHomeActivity(
      PetFeedPortraitMonitorHomeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, petMonitorVideoPresenterProvider.get());
    return instance;
  }

  private PetFeedSettingActivity injectPetFeedSettingActivity(PetFeedSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, petPresenterProvider.get());
    return instance;
  }

  private PetFeedTimeAddedActivity injectPetFeedTimeAddedActivity(
      PetFeedTimeAddedActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, petPresenterProvider.get());
    return instance;
  }

  private SoundRecordActivity injectSoundRecordActivity(SoundRecordActivity instance) {
    // SoundRecordActivity is the only user of petRecordPresenterProvider, so the record presenter
    // is built only if this activity is injected.
    BaseActivity_MembersInjector.injectMPresenter(instance, petRecordPresenterProvider.get());
    return instance;
  }

  /**
   * Collects the two required dependencies. The setters reject null immediately with a
   * NullPointerException, and build() rejects a missing one with an IllegalStateException.
   */
  public static final class Builder {
    private PetModule petModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder petModule(PetModule petModule) {
      this.petModule = Preconditions.checkNotNull(petModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both checks run before construction, so initialize() never sees a null module or
     * AppComponent. Calling build() twice yields two independent components with separate cached
     * models and presenters.
     */
    public PetComponent build() {
      Preconditions.checkBuilderRequirement(petModule, PetModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerPetComponent(this);
    }
  }

  /**
   * Adapts one AppComponent method to Provider without caching: each get() calls application()
   * again and throws a NullPointerException with the given message if it returns null. The five
   * classes below follow the same pattern, each for its own method.
   */
  private static class com_jf_arms_di_component_AppComponent_application
      implements Provider<Application> {
    private final AppComponent appComponent;

    com_jf_arms_di_component_AppComponent_application(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jf_arms_di_component_AppComponent_gson implements Provider<Gson> {
    private final AppComponent appComponent;

    com_jf_arms_di_component_AppComponent_gson(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jf_arms_di_component_AppComponent_repositoryManager
      implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jf_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jf_arms_di_component_AppComponent_rxErrorHandler
      implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    com_jf_arms_di_component_AppComponent_rxErrorHandler(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jf_arms_di_component_AppComponent_imageLoader
      implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    com_jf_arms_di_component_AppComponent_imageLoader(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jf_arms_di_component_AppComponent_appManager
      implements Provider<AppManager> {
    private final AppComponent appComponent;

    com_jf_arms_di_component_AppComponent_appManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
