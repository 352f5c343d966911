/*
 * Gives LanDeviceActivity its HomePresenter: create or the constructor keeps a provider, and
 * injectMembers fetches a presenter from it and passes it to
 * BaseActivity_MembersInjector.injectMPresenter on the given activity.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LanDeviceActivity_MembersInjector implements MembersInjector<LanDeviceActivity> {
  private final Provider<HomePresenter> mPresenterProvider;

  public LanDeviceActivity_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LanDeviceActivity> create(
      Provider<HomePresenter> mPresenterProvider) {
    return new LanDeviceActivity_MembersInjector(mPresenterProvider);
  }

  // The activity has no presenter from this path until this runs, and each call asks the provider
  // again rather than reusing an earlier result.
  @Override
  public void injectMembers(LanDeviceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
