/*
 * Injects PetFeedPlanActivity's presenter, here a PetPresenter rather than the monitor presenter
 * used by the plan list. It holds the provider passed to create and, on each injectMembers, stores
 * provider.get() into the activity through BaseActivity's injector.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetFeedPlanActivity_MembersInjector implements MembersInjector<PetFeedPlanActivity> {
  private final Provider<PetPresenter> mPresenterProvider;

  public PetFeedPlanActivity_MembersInjector(Provider<PetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetFeedPlanActivity> create(
      Provider<PetPresenter> mPresenterProvider) {
    return new PetFeedPlanActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetFeedPlanActivity instance) {
    // One get() per injected activity instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
