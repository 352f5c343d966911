/*
 * Injects a MonitorPresenter from its Provider into the power-saving activity's presenter field
 * through BaseActivity_MembersInjector. Each injectMembers call asks the provider for an instance,
 * so whether screens share a presenter depends on how the provider is bound.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class VIotMonitorPowerSavingActivity_MembersInjector
    implements MembersInjector<VIotMonitorPowerSavingActivity> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  /**
   * The provider is kept and only asked for a presenter when injectMembers runs, not when the
   * injector is built.
   */
  public VIotMonitorPowerSavingActivity_MembersInjector(
      Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VIotMonitorPowerSavingActivity> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new VIotMonitorPowerSavingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VIotMonitorPowerSavingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
