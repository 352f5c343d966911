/*
 * Builds the scene module's object graph and hands a presenter to each scene screen. The Builder
 * needs a ScenseModule and an AppComponent. initialize then wires providers that read the
 * repository manager, Gson, Application, error handler, image loader and app manager from the
 * AppComponent. The model, the module's model and view bindings, and the presenter are each
 * wrapped in DoubleCheck, so each is built once per component instance. Each inject call only sets
 * the screen's presenter through the base activity or fragment injector, so every screen injected
 * by one instance shares one presenter, model and view.
 */
package com.xm.module_sence.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jf.arms.base.BaseActivity_MembersInjector;
import com.jf.arms.base.BaseFragment_MembersInjector;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.jf.arms.integration.IRepositoryManager;
import com.xm.module_sence.di.module.ScenseModule;
import com.xm.module_sence.di.module.ScenseModule_ProvideSenseModelFactory;
import com.xm.module_sence.di.module.ScenseModule_ProvideSenseViewFactory;
import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.model.ScenceModel;
import com.xm.module_sence.mvp.model.ScenceModel_Factory;
import com.xm.module_sence.mvp.presenter.ScencePresenter;
import com.xm.module_sence.mvp.presenter.ScencePresenter_Factory;
import com.xm.module_sence.mvp.view.activity.ActiveDeviceActivity;
import com.xm.module_sence.mvp.view.activity.ConditionDeviceActivity;
import com.xm.module_sence.mvp.view.activity.CopySceneActivity;
import com.xm.module_sence.mvp.view.activity.EditDeviceActivity;
import com.xm.module_sence.mvp.view.activity.EditSceneNameActivity;
import com.xm.module_sence.mvp.view.activity.IconChooseActivity;
import com.xm.module_sence.mvp.view.activity.PropSettingActivity;
import com.xm.module_sence.mvp.view.activity.SenseAddActivity;
import com.xm.module_sence.mvp.view.activity.TimerSettingActivity;
import com.xm.module_sence.mvp.view.fragment.SceneFragment;
import com.xm.module_sence.mvp.view.fragment.ScenesIntelligentFragment;
import com.xm.module_sence.mvp.view.fragment.ScenesModeFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fields are assigned once in initialize and only read after that.
 */
public final class DaggerScenceComponent implements ScenceComponent {
  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  /**
   * Cached ScenceModel built from the repository manager, Gson and Application supplied by the
   * AppComponent.
   */
  private Provider<ScenceModel> scenceModelProvider;

  /**
   * The module's ScenceContract.Model binding, fed from scenceModelProvider; this is what the
   * presenter receives as its model.
   */
  private Provider<ScenceContract.Model> provideSenseModelProvider;

  private Provider<ScenceContract.View> provideSenseViewProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<AppManager> appManagerProvider;

  /**
   * Cached presenter that every inject method reads.
   */
  private Provider<ScencePresenter> scencePresenterProvider;

  /**
   * Private, so the only way to get an instance is Builder.build, which has already checked both
   * dependencies for null.
   */
  private DaggerScenceComponent(Builder builder) {  

      initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Order matters here: each create call captures the current value of the fields passed to it.
   * scenceModelProvider must be set before provideSenseModelProvider, and all six presenter inputs
   * before scencePresenterProvider. Moving a line later would hand a factory a null provider.
   */
  private void initialize(final Builder builder) {

      // The AppComponent-backed providers are not wrapped in DoubleCheck, so every get() asks the
      // AppComponent again; any caching of these objects is left to it.
      this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

      this.gsonProvider = new GsonProvider(builder.appComponent);

      this.applicationProvider = new ApplicationProvider(builder.appComponent);

      // DoubleCheck builds the model on the first get() and returns that same instance on every
      // later call.
      this.scenceModelProvider =
        DoubleCheck.provider(ScenceModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

      this.provideSenseModelProvider =
        DoubleCheck.provider(
            ScenseModule_ProvideSenseModelFactory.create(builder.scenseModule, scenceModelProvider));

      // The view binding depends only on the module, so every screen injected by this component
      // gets the same cached view object.
      this.provideSenseViewProvider =
        DoubleCheck.provider(
            ScenseModule_ProvideSenseViewFactory.create(builder.scenseModule));

      this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

      this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

      this.appManagerProvider = new AppManagerProvider(builder.appComponent);

      // The first get() builds the presenter, which in turn pulls the model, view and AppComponent
      // objects. Later screens reuse that presenter.
      this.scencePresenterProvider =
        DoubleCheck.provider(
            ScencePresenter_Factory.create(
                provideSenseModelProvider,
                provideSenseViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Every activity injector follows this pattern. The first screen injected triggers construction
   * of the whole cached chain. The instance is returned unchanged so the call can be chained.
   */
  private ActiveDeviceActivity injectActiveDeviceActivity(ActiveDeviceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, scencePresenterProvider.get());
    return instance;
  }

  private ConditionDeviceActivity injectConditionDeviceActivity(ConditionDeviceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, scencePresenterProvider.get());
    return instance;
  }

  private CopySceneActivity injectCopySceneActivity(CopySceneActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, scencePresenterProvider.get());
    return instance;
  }

  private EditDeviceActivity injectEditDeviceActivity(EditDeviceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, scencePresenterProvider.get());
    return instance;
  }

  private EditSceneNameActivity injectEditSceneNameActivity(EditSceneNameActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, scencePresenterProvider.get());
    return instance;
  }

  private IconChooseActivity injectIconChooseActivity(IconChooseActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, scencePresenterProvider.get());
    return instance;
  }

  private PropSettingActivity injectPropSettingActivity(PropSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, scencePresenterProvider.get());
    return instance;
  }

  private SenseAddActivity injectSenseAddActivity(SenseAddActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, scencePresenterProvider.get());
    return instance;
  }

  private TimerSettingActivity injectTimerSettingActivity(TimerSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, scencePresenterProvider.get());
    return instance;
  }

  /**
   * Fragments go through the fragment base class's injector instead, but still receive the same
   * shared presenter.
   */
  private SceneFragment injectSceneFragment(SceneFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, scencePresenterProvider.get());
    return instance;
  }

  private ScenesIntelligentFragment injectScenesIntelligentFragment(ScenesIntelligentFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, scencePresenterProvider.get());
    return instance;
  }

  private ScenesModeFragment injectScenesModeFragment(ScenesModeFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, scencePresenterProvider.get());
    return instance;
  }

  /**
   * The public overloads only delegate. Java picks the overload from the argument's static type at
   * the call site.
   */
  @Override
  public void inject(ActiveDeviceActivity activity) {
    injectActiveDeviceActivity(activity);
  }

  @Override
  public void inject(ConditionDeviceActivity activity) {
    injectConditionDeviceActivity(activity);
  }

  @Override
  public void inject(CopySceneActivity activity) {
    injectCopySceneActivity(activity);
  }

  @Override
  public void inject(EditDeviceActivity activity) {
    injectEditDeviceActivity(activity);
  }

  @Override
  public void inject(EditSceneNameActivity activity) {
    injectEditSceneNameActivity(activity);
  }

  @Override
  public void inject(IconChooseActivity activity) {
    injectIconChooseActivity(activity);
  }

  @Override
  public void inject(PropSettingActivity activity) {
    injectPropSettingActivity(activity);
  }

  @Override
  public void inject(SenseAddActivity activity) {
    injectSenseAddActivity(activity);
  }

  @Override
  public void inject(TimerSettingActivity activity) {
    injectTimerSettingActivity(activity);
  }

  @Override
  public void inject(SceneFragment sceneFragment) {
    injectSceneFragment(sceneFragment);
  }

  @Override
  public void inject(ScenesIntelligentFragment scenesIntelligentFragment) {
    injectScenesIntelligentFragment(scenesIntelligentFragment);
  }

  @Override
  public void inject(ScenesModeFragment scenesModeFragment) {
    injectScenesModeFragment(scenesModeFragment);
  }

  /**
   * Both setters must be called before build; there is no default for either dependency.
   */
  public static final class Builder {
    private ScenseModule scenseModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module is checked first. With both missing, the exception names ScenseModule.
     */
    public ScenceComponent build() {
      if (scenseModule == null) {
        throw new IllegalStateException(ScenseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerScenceComponent(this);
    }

    /**
     * checkNotNull rejects null here, so a null argument fails at this call rather than at build.
     * Calling the setter again replaces the earlier module.
     */
    public Builder scenseModule(ScenseModule scenseModule) {
      this.scenseModule = Preconditions.checkNotNull(scenseModule);
      return this;
    }

    /**
     * Same rule as the module setter: a null argument throws immediately, and a repeated call
     * overwrites the stored component.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts one AppComponent accessor to a Provider. get() throws a NullPointerException with the
   * given message if the accessor returns null.
   */
  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the model factory and the presenter factory; each get() asks the AppComponent again.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies Gson only to the model factory.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the image loader only to the presenter factory.
   */
  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the repository manager the model is built with.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the error handler only to the presenter factory.
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
