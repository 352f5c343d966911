/*
 * Builds MonitorVideoPresenter instances for Dagger from six providers: model, view,
 * RxErrorHandler, Application, ImageLoader and AppManager. create and the constructor only store
 * the providers. Each get call pulls one value from every provider and passes them to newInstance,
 * which calls the presenter's constructor. Callers that already hold all six values can call
 * newInstance directly and skip the providers.
 */
package com.xm.monitor.mvp.presenter;

import android.app.Application;

import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.xm.monitor.mvp.contract.MonitorContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MonitorVideoPresenter_Factory implements Factory<MonitorVideoPresenter> {
  private final Provider<MonitorContract.Model> modelProvider;

  private final Provider<MonitorContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Only stores the providers. Nothing is fetched until get runs, so a provider that cannot yet
   * supply its value does not fail here.
   */
  public MonitorVideoPresenter_Factory(Provider<MonitorContract.Model> modelProvider,
      Provider<MonitorContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public MonitorVideoPresenter get() {
    // All six providers are asked again on every call, so whether presenters share a model or view
    // depends only on how those providers behave.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
  }

  public static MonitorVideoPresenter_Factory create(Provider<MonitorContract.Model> modelProvider,
      Provider<MonitorContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MonitorVideoPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * The argument order must match the MonitorVideoPresenter constructor, because every value is
   * passed straight through by position.
   */
  public static MonitorVideoPresenter newInstance(MonitorContract.Model model,
      MonitorContract.View rootView, RxErrorHandler handler, Application application,
      ImageLoader imageLoader, AppManager appManager) {
    return new MonitorVideoPresenter(model, rootView, handler, application, imageLoader, appManager);
  }
}
