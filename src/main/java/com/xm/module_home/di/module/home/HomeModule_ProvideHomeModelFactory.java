/*
 * Produces HomeContract.Model by asking the HomeModel provider and passing the result through
 * HomeModule.provideHomeModel. It caches nothing: each get repeats both calls. Sharing one model
 * therefore relies on the caller wrapping this factory, as DaggerHomeComponent does with
 * DoubleCheck.
 */
package com.xm.module_home.di.module.home;

import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.model.home.HomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The module method only passes the HomeModel through.
 */
public final class HomeModule_ProvideHomeModelFactory implements Factory<HomeContract.Model> {
  private final HomeModule module;

  private final Provider<HomeModel> modelProvider;

  public HomeModule_ProvideHomeModelFactory(HomeModule module, Provider<HomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public HomeContract.Model get() {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(module.provideHomeModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeModule_ProvideHomeModelFactory create(HomeModule module,
      Provider<HomeModel> modelProvider) {
    return new HomeModule_ProvideHomeModelFactory(module, modelProvider);
  }
}
