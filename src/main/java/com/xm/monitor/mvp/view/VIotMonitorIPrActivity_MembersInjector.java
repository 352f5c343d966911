/*
 * Injects the presenter into VIotMonitorIPrActivity. It keeps a Provider of MonitorPresenter, and
 * on each injectMembers call it takes one instance and stores it through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VIotMonitorIPrActivity_MembersInjector implements MembersInjector<VIotMonitorIPrActivity> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public VIotMonitorIPrActivity_MembersInjector(Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VIotMonitorIPrActivity> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new VIotMonitorIPrActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VIotMonitorIPrActivity instance) {
    // get() is called once per injection, so whether instances are shared depends on how the
    // provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
