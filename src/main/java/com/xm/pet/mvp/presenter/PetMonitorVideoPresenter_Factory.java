/*
 * Dagger Factory that builds PetMonitorVideoPresenter from six Providers, one for each constructor
 * argument. get() asks each provider for a value and returns a new presenter on every call, so
 * holding one instance per scope is left to the Dagger component that uses this factory. create
 * wraps the providers in a factory, and newInstance calls the constructor directly with values
 * that are already resolved.
 */
package com.xm.pet.mvp.presenter;

import android.app.Application;

import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.xm.pet.mvp.contract.PetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PetMonitorVideoPresenter_Factory implements Factory<PetMonitorVideoPresenter> {
  private final Provider<PetContract.Model> modelProvider;

  private final Provider<PetContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PetMonitorVideoPresenter_Factory(
      Provider<PetContract.Model> modelProvider,
      Provider<PetContract.View> rootViewProvider,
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
  public PetMonitorVideoPresenter get() {
    // Each get() pulls fresh values from every provider, in the order of the presenter
    // constructor: model, view, handler, application, image loader, app manager.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  public static PetMonitorVideoPresenter_Factory create(
      Provider<PetContract.Model> modelProvider,
      Provider<PetContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PetMonitorVideoPresenter_Factory(
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public static PetMonitorVideoPresenter newInstance(
      PetContract.Model model,
      PetContract.View rootView,
      RxErrorHandler handler,
      Application application,
      ImageLoader imageLoader,
      AppManager appManager) {
    // A plain constructor call: no injection happens here beyond the six arguments.
    return new PetMonitorVideoPresenter(model, rootView, handler, application, imageLoader, appManager);
  }
}
