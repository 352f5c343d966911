/*
 * Builds PetMonitorPresenter instances for dagger. get() takes one value from each of six
 * providers and passes them to newInstance in the constructor's order: model, view, error handler,
 * application, image loader and app manager. create wraps the providers in a factory, while
 * newInstance builds a presenter straight from values that are already resolved.
 */
package com.xm.pet.mvp.presenter;

import android.app.Application;

import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.xm.pet.mvp.contract.PetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PetMonitorPresenter_Factory implements Factory<PetMonitorPresenter> {
    /**
     * Providers are stored unresolved, so they are asked for values again on each get().
     */
    private final Provider<AppManager> appManagerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<RxErrorHandler> handlerProvider;
    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<PetContract.Model> modelProvider;
    private final Provider<PetContract.View> rootViewProvider;

    public PetMonitorPresenter_Factory(Provider<PetContract.Model> modelProvider, Provider<PetContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {

        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Each call constructs a new presenter from the values the providers return at that moment.
     */
    @Override
    public PetMonitorPresenter get() {
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    public static PetMonitorPresenter_Factory create(Provider<PetContract.Model> modelProvider, Provider<PetContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new PetMonitorPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * The argument order must match the PetMonitorPresenter constructor exactly, since every
     * parameter is passed through by position.
     */
    public static PetMonitorPresenter newInstance(PetContract.Model model, PetContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        return new PetMonitorPresenter(model, rootView, handler, application, imageLoader, appManager);
    }
}
