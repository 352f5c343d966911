/*
 * Fills the presenter of PetFeedMonitorTimeAddedActivity, the add and edit screen, when Dagger
 * injects it. create wraps a PetMonitorPresenter provider. injectMembers asks that provider for an
 * instance and hands it to BaseActivity's injector for the mPresenter field.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetMonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetFeedMonitorTimeAddedActivity_MembersInjector implements MembersInjector<PetFeedMonitorTimeAddedActivity> {
  private final Provider<PetMonitorPresenter> mPresenterProvider;

  public PetFeedMonitorTimeAddedActivity_MembersInjector(
      Provider<PetMonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetFeedMonitorTimeAddedActivity> create(
      Provider<PetMonitorPresenter> mPresenterProvider) {
    return new PetFeedMonitorTimeAddedActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetFeedMonitorTimeAddedActivity instance) {
    // A fresh get() per call, so sharing an instance with the plan list depends on the provider's
    // scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
