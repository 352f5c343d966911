/*
 * Injects PropSettingActivity's presenter. Each injectMembers call asks the provider given at
 * construction (directly or through create) for a ScencePresenter and passes it to
 * BaseActivity_MembersInjector.injectMPresenter for that instance.
 */
package com.xm.module_sence.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PropSettingActivity_MembersInjector implements MembersInjector<PropSettingActivity> {
  private final Provider<ScencePresenter> mPresenterProvider;

  public PropSettingActivity_MembersInjector(Provider<ScencePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PropSettingActivity> create(
      Provider<ScencePresenter> mPresenterProvider) {
    return new PropSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PropSettingActivity instance) {
    // A new provider lookup happens on every injection, so any scoping comes from the provider
    // itself.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
