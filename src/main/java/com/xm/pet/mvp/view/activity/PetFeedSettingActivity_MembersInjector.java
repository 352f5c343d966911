/*
 * Dagger members injector for the feed settings screen. injectMembers asks the held provider for a
 * PetPresenter and hands it to the shared base-activity helper, which stores it in the instance's
 * presenter field.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetFeedSettingActivity_MembersInjector
    implements MembersInjector<PetFeedSettingActivity> {
  private final Provider<PetPresenter> mPresenterProvider;

  public PetFeedSettingActivity_MembersInjector(Provider<PetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetFeedSettingActivity> create(
      Provider<PetPresenter> mPresenterProvider) {
    return new PetFeedSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetFeedSettingActivity instance) {
    // get() runs on every injection, so whether two activities share one presenter depends on how
    // the provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
