/*
 * Dagger member injector for the activity: it takes a PetPresenter from its provider and hands it
 * to the base activity injector's presenter setter.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetAboutDeviceActivity_MembersInjector
    implements MembersInjector<PetAboutDeviceActivity> {
  private final Provider<PetPresenter> mPresenterProvider;

  public PetAboutDeviceActivity_MembersInjector(Provider<PetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetAboutDeviceActivity> create(
      Provider<PetPresenter> mPresenterProvider) {
    return new PetAboutDeviceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetAboutDeviceActivity instance) {
    // Calls get() once per injection; whether the presenter is new or shared depends on how the
    // provider's binding is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
