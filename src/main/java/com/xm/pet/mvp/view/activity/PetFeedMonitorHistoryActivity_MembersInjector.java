/*
 * Dagger members injector for the feed-history activity. It keeps a provider of
 * PetMonitorPresenter, and each injectMembers call takes one presenter from it and stores it in
 * the activity's mPresenter through the base activity's injector. This is how the history screen
 * gets the presenter it calls in onCreate.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetMonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetFeedMonitorHistoryActivity_MembersInjector implements MembersInjector<PetFeedMonitorHistoryActivity> {
  private final Provider<PetMonitorPresenter> mPresenterProvider;

  public PetFeedMonitorHistoryActivity_MembersInjector(
      Provider<PetMonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetFeedMonitorHistoryActivity> create(
      Provider<PetMonitorPresenter> mPresenterProvider) {
    return new PetFeedMonitorHistoryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetFeedMonitorHistoryActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
