/*
 * Injects a MonitorPresenter into an IoTLockMonitorPowerSavingActivity for Dagger. create and the
 * constructor only keep the provider. Each injectMembers call fetches a presenter from it and
 * leaves the actual assignment to BaseActivity_MembersInjector.injectMPresenter, so the activity
 * gets no other member from this class.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IoTLockMonitorPowerSavingActivity_MembersInjector implements MembersInjector<IoTLockMonitorPowerSavingActivity> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public IoTLockMonitorPowerSavingActivity_MembersInjector(
      Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IoTLockMonitorPowerSavingActivity> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new IoTLockMonitorPowerSavingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IoTLockMonitorPowerSavingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
