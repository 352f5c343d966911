/*
 * Builds ScencePresenter for Dagger. The component passes six providers to create, and each get
 * pulls one value from every provider and hands them to newInstance in constructor order. Whether
 * those values are fresh or shared depends on how each provider is bound. newInstance can also be
 * called directly with ready objects.
 */
package com.xm.module_sence.mvp.presenter;

import android.app.Application;

import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.xm.module_sence.mvp.contract.ScenceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for ScencePresenter: it holds one provider per constructor argument and builds the
 * presenter from them.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScencePresenter_Factory implements Factory<ScencePresenter> {
  // One provider per constructor argument. The order model, view, error handler, application,
  // image loader, app manager matches the constructor's order, and every method here repeats it.
  private final Provider<ScenceContract.Model> modelProvider;

  private final Provider<ScenceContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ScencePresenter_Factory(Provider<ScenceContract.Model> modelProvider,
      Provider<ScenceContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public ScencePresenter get() {
    // Nothing is cached: each get calls all six providers again and builds a new presenter.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
  }

  public static ScencePresenter_Factory create(Provider<ScenceContract.Model> modelProvider,
      Provider<ScenceContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ScencePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  // Bypasses the providers and passes the arguments straight to the constructor in the same order.
  public static ScencePresenter newInstance(ScenceContract.Model model, ScenceContract.View rootView,
      RxErrorHandler handler, Application application, ImageLoader imageLoader,
      AppManager appManager) {
    return new ScencePresenter(model, rootView, handler, application, imageLoader, appManager);
  }
}
