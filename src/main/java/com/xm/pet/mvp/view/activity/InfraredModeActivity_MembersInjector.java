/*
 * Supplies InfraredModeActivity with its PetPresenter: each injectMembers call asks the provider
 * for a presenter and passes it to BaseActivity_MembersInjector, which sets the activity's
 * mPresenter.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfraredModeActivity_MembersInjector implements MembersInjector<InfraredModeActivity> {
  private final Provider<PetPresenter> mPresenterProvider;

  public InfraredModeActivity_MembersInjector(Provider<PetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfraredModeActivity> create(
      Provider<PetPresenter> mPresenterProvider) {
    return new InfraredModeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfraredModeActivity instance) {
    // The provider is asked for a presenter on every call instead of once at construction.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
