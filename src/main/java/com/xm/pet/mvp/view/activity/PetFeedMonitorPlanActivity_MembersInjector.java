/*
 * Supplies PetFeedMonitorPlanActivity with its PetMonitorPresenter when Dagger injects the
 * activity. The provider given to create or the constructor is kept. Each injectMembers call takes
 * a presenter from it and stores it through BaseActivity's injector.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetMonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetFeedMonitorPlanActivity_MembersInjector implements MembersInjector<PetFeedMonitorPlanActivity> {
  private final Provider<PetMonitorPresenter> mPresenterProvider;

  public PetFeedMonitorPlanActivity_MembersInjector(
      Provider<PetMonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetFeedMonitorPlanActivity> create(
      Provider<PetMonitorPresenter> mPresenterProvider) {
    return new PetFeedMonitorPlanActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetFeedMonitorPlanActivity instance) {
    // get() runs once per injection, so whether screens share one presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
