/*
 * Gives PetFeedPortraitMonitorHomeActivity a PetMonitorVideoPresenter during Dagger injection. The
 * provider from create or the constructor is stored once. Each injectMembers call pulls an
 * instance from it and passes it to BaseActivity's injector, which sets the mPresenter field.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetMonitorVideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetFeedPortraitMonitorHomeActivity_MembersInjector implements MembersInjector<PetFeedPortraitMonitorHomeActivity> {
  private final Provider<PetMonitorVideoPresenter> mPresenterProvider;

  public PetFeedPortraitMonitorHomeActivity_MembersInjector(
      Provider<PetMonitorVideoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetFeedPortraitMonitorHomeActivity> create(
      Provider<PetMonitorVideoPresenter> mPresenterProvider) {
    return new PetFeedPortraitMonitorHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetFeedPortraitMonitorHomeActivity instance) {
    // The provider's scope decides whether repeated injections receive the same presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
