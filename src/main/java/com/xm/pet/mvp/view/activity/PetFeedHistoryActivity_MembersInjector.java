/*
 * Dagger injector that hands PetFeedHistoryActivity its presenter: the provider given to create or
 * the constructor is kept final, and injectMembers draws from it each time it runs.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetFeedHistoryActivity_MembersInjector implements MembersInjector<PetFeedHistoryActivity>{
  private final Provider<PetPresenter> mPresenterProvider;

  public PetFeedHistoryActivity_MembersInjector(Provider<PetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetFeedHistoryActivity> create(
      Provider<PetPresenter> mPresenterProvider) {
    return new PetFeedHistoryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetFeedHistoryActivity instance) {
    // A new get() is made for every injected instance, and the result goes to injectMPresenter on
    // the base-activity injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
