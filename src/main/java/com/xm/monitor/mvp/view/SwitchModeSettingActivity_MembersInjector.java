/*
 * Gives SwitchModeSettingActivity its MonitorPresenter. The provider passed to the constructor or
 * to create is kept, and each injectMembers call hands the presenter it yields to BaseActivity's
 * injector.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchModeSettingActivity_MembersInjector implements MembersInjector<SwitchModeSettingActivity> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public SwitchModeSettingActivity_MembersInjector(Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SwitchModeSettingActivity> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new SwitchModeSettingActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(SwitchModeSettingActivity instance) {
    // get() runs at each injection, so whether instances are shared rests on how the provider is
    // scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
