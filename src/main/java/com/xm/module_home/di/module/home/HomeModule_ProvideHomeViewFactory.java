/*
 * Returns the view held by HomeModule on every get. If the module was constructed with a null
 * view, get fails with NullPointerException. Calling create and calling the constructor are
 * equivalent ways to build the factory.
 */
package com.xm.module_home.di.module.home;

import com.xm.module_home.di.mvp.contract.home.HomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the view the module was built with.
 */
public final class HomeModule_ProvideHomeViewFactory implements Factory<HomeContract.View> {
  private final HomeModule module;

  public HomeModule_ProvideHomeViewFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public HomeContract.View get() {
    return Preconditions.checkNotNull(module.provideHomeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeModule_ProvideHomeViewFactory create(HomeModule module) {
    return new HomeModule_ProvideHomeViewFactory(module);
  }
}
