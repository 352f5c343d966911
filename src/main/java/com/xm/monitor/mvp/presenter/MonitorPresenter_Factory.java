/*
 * Dagger factory that assembles a MonitorPresenter from seven providers. get() takes one value
 * from each provider and builds the presenter through newInstance with the six constructor
 * arguments. It then sets congfigPowerSaving through MonitorPresenter_MembersInjector, so each
 * get() returns a new, fully injected instance.
 */
package com.xm.monitor.mvp.presenter;

import android.app.Application;

import com.jf.arms.bean.doorbell.PowerSavingBean;
import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.xm.monitor.mvp.contract.MonitorContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MonitorPresenter_Factory implements Factory<MonitorPresenter> {
  private final Provider<MonitorContract.Model> modelProvider;

  private final Provider<MonitorContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Feeds the field-injected congfigPowerSaving rather than a constructor argument.
   */
  private final Provider<PowerSavingBean> congfigPowerSavingProvider;

  public MonitorPresenter_Factory(Provider<MonitorContract.Model> modelProvider, Provider<MonitorContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider, Provider<PowerSavingBean> congfigPowerSavingProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.congfigPowerSavingProvider = congfigPowerSavingProvider;
  }

  @Override
  public MonitorPresenter get() {
    MonitorPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    // Member injection has to follow construction, because the field can only be set on an
    // existing instance.
    MonitorPresenter_MembersInjector.injectCongfigPowerSaving(instance, congfigPowerSavingProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the given providers; no provider is queried until get()
   * runs.
   */
  public static MonitorPresenter_Factory create(Provider<MonitorContract.Model> modelProvider, Provider<MonitorContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider, Provider<PowerSavingBean> congfigPowerSavingProvider) {
    return new MonitorPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, congfigPowerSavingProvider);
  }

  /**
   * Calls the constructor only. A presenter built here without the injector step keeps
   * congfigPowerSaving null.
   */
  public static MonitorPresenter newInstance(MonitorContract.Model model, MonitorContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
    return new MonitorPresenter(model, rootView, handler, application, imageLoader, appManager);
  }
}
