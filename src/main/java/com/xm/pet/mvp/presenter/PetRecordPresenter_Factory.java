/*
 * Builds PetRecordPresenter instances for Dagger from six stored providers. Each get() call takes
 * one value from every provider and passes them to newInstance in this order: model, view, error
 * handler, application, image loader, app manager. The factory caches nothing, so each get() runs
 * the full PetRecordPresenter constructor, which also obtains a FunSDK handle and creates a
 * recording manager.
 */
package com.xm.pet.mvp.presenter;

import android.app.Application;

import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.xm.pet.mvp.contract.PetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PetRecordPresenter_Factory implements Factory<PetRecordPresenter> {
  // The provider fields are final and are set once in the constructor; no other state is kept.
  private final Provider<PetContract.Model> modelProvider;

  private final Provider<PetContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PetRecordPresenter_Factory(Provider<PetContract.Model> modelProvider,
      Provider<PetContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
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
  public PetRecordPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
  }

  // Static way to get a factory over the given providers; it does the same as the constructor.
  public static PetRecordPresenter_Factory create(Provider<PetContract.Model> modelProvider,
      Provider<PetContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PetRecordPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  // Skips the providers for callers that already hold the dependencies; the constructor's SDK
  // registration and recorder setup still run.
  public static PetRecordPresenter newInstance(PetContract.Model model, PetContract.View rootView,
      RxErrorHandler handler, Application application, ImageLoader imageLoader,
      AppManager appManager) {
    return new PetRecordPresenter(model, rootView, handler, application, imageLoader, appManager);
  }
}
