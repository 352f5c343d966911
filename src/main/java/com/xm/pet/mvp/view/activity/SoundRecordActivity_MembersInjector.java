/*
 * Dagger members injector for the sound recording screen. Unlike the feed screens, it is typed on
 * PetRecordPresenter, and injectMembers passes one instance from the provider to the base-activity
 * helper.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SoundRecordActivity_MembersInjector implements MembersInjector<SoundRecordActivity> {
  private final Provider<PetRecordPresenter> mPresenterProvider;

  public SoundRecordActivity_MembersInjector(Provider<PetRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SoundRecordActivity> create(
      Provider<PetRecordPresenter> mPresenterProvider) {
    return new SoundRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SoundRecordActivity instance) {
    // get() is called once per injectMembers call. Sharing between activities therefore depends on
    // the provider's binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
