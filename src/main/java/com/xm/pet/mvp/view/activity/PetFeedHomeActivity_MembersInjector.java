/*
 * Dagger injector for PetFeedHomeActivity that keeps a PetPresenter provider, supplied through
 * create or the constructor, for use whenever injectMembers is called.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetFeedHomeActivity_MembersInjector implements MembersInjector<PetFeedHomeActivity>{
  private final Provider<PetPresenter> mPresenterProvider;

  public PetFeedHomeActivity_MembersInjector(Provider<PetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetFeedHomeActivity> create(
      Provider<PetPresenter> mPresenterProvider) {
    return new PetFeedHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetFeedHomeActivity instance) {
    // Fetches a presenter from the provider and passes it, together with the activity, to the
    // shared base-activity injectMPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
