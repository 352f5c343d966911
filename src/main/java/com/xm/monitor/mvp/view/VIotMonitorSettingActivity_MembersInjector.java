/*
 * Gives the monitor setting activity a MonitorPresenter from its Provider, setting the presenter
 * field through BaseActivity_MembersInjector. The provider is queried once per injectMembers call,
 * so the instance's lifetime follows the provider's binding.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class VIotMonitorSettingActivity_MembersInjector
    implements MembersInjector<VIotMonitorSettingActivity> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public VIotMonitorSettingActivity_MembersInjector(
      Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<VIotMonitorSettingActivity> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new VIotMonitorSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VIotMonitorSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
