/*
 * Dagger factory for MonitorModel that holds one provider per constructor argument. On each get it
 * pulls one value from each provider and passes them to the constructor in the same order. create
 * only wraps the given providers, while newInstance builds directly from ready values.
 */
package com.xm.monitor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jf.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitorModel_Factory implements Factory<MonitorModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public MonitorModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call yields a new MonitorModel, because no instance is cached in this class.
   */
  @Override
  public MonitorModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static MonitorModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new MonitorModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static MonitorModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new MonitorModel(repositoryManager, gson, application);
  }
}
