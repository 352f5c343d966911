/*
 * Hands a VIotMonitorActivity its MonitorVideoPresenter. The create factory wraps a Provider. Each
 * injectMembers call asks that Provider for a presenter and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorVideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VIotMonitorActivity_MembersInjector implements MembersInjector<VIotMonitorActivity> {
  private final Provider<MonitorVideoPresenter> mPresenterProvider;

  public VIotMonitorActivity_MembersInjector(Provider<MonitorVideoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VIotMonitorActivity> create(
      Provider<MonitorVideoPresenter> mPresenterProvider) {
    return new VIotMonitorActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VIotMonitorActivity instance) {
    // Provider.get() runs on every injection, so whether activities share one presenter or each
    // gets a new one depends on the Provider's scope, not on this class.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
