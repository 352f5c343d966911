/*
 * Dagger factory that builds PetModel from three providers. Each get() pulls a repository manager,
 * a Gson and an Application and calls the injectable constructor, so every call yields a new
 * PetModel. Any caching for its activity scope has to come from outside this class.
 */
package com.xm.pet.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jf.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PetModel_Factory implements Factory<PetModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PetModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PetModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static PetModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new PetModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Lets callers build the model from values they already hold, without going through the
   * providers.
   */
  public static PetModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new PetModel(repositoryManager, gson, application);
  }
}
