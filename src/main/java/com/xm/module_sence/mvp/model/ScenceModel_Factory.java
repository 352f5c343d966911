/*
 * Builds a ScenceModel for injection. get() asks each of the three providers for a value, in the
 * order repository manager, Gson, Application, and passes them to the constructor through
 * newInstance. A new model is made on every get(), and this class keeps no instance itself.
 */
package com.xm.module_sence.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jf.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScenceModel_Factory implements Factory<ScenceModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public ScenceModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ScenceModel get() {
        return newInstance(
                repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    public static ScenceModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new ScenceModel_Factory(
                repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static ScenceModel newInstance(
            IRepositoryManager repositoryManager, Gson gson, Application application) {
        return new ScenceModel(repositoryManager, gson, application);
    }
}
