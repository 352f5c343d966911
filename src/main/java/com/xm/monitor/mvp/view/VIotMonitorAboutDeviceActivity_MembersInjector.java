/*
 * Dagger members injector that sets the activity's presenter field. injectMembers takes a
 * presenter from the provider on each call and passes the assignment to the base activity's
 * injector.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VIotMonitorAboutDeviceActivity_MembersInjector implements MembersInjector<VIotMonitorAboutDeviceActivity> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public VIotMonitorAboutDeviceActivity_MembersInjector(
      Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VIotMonitorAboutDeviceActivity> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new VIotMonitorAboutDeviceActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(VIotMonitorAboutDeviceActivity instance) {
    // The presenter field belongs to BaseActivity, so its own injector does the assignment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
