/*
 * Dagger injector for PetFeedBgSelectActivity: create or the constructor stores the PetPresenter
 * provider, and later injectMembers calls read from it.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetFeedBgSelectActivity_MembersInjector implements MembersInjector<PetFeedBgSelectActivity>{
  private final Provider<PetPresenter> mPresenterProvider;

  public PetFeedBgSelectActivity_MembersInjector(Provider<PetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetFeedBgSelectActivity> create(
      Provider<PetPresenter> mPresenterProvider) {
    return new PetFeedBgSelectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetFeedBgSelectActivity instance) {
    // Each call asks the provider for a presenter and passes it with the instance to the
    // base-activity injector's injectMPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
