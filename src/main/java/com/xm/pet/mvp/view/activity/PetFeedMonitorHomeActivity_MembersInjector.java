/*
 * Dagger members injector for the feed-monitor home activity, built the same way as the history
 * one. A PetMonitorVideoPresenter provider is kept, and each injectMembers call pulls a presenter
 * from it and writes it into the activity's mPresenter through the base activity's injector. The
 * static create factory simply wraps the constructor.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetMonitorVideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetFeedMonitorHomeActivity_MembersInjector implements MembersInjector<PetFeedMonitorHomeActivity> {
  private final Provider<PetMonitorVideoPresenter> mPresenterProvider;

  public PetFeedMonitorHomeActivity_MembersInjector(
      Provider<PetMonitorVideoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetFeedMonitorHomeActivity> create(
      Provider<PetMonitorVideoPresenter> mPresenterProvider) {
    return new PetFeedMonitorHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetFeedMonitorHomeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
