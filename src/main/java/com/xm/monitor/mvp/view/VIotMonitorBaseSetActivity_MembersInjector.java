/*
 * Hands a VIotMonitorBaseSetActivity its MonitorPresenter. Each injectMembers call takes a
 * presenter from the Provider given to create and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VIotMonitorBaseSetActivity_MembersInjector implements MembersInjector<VIotMonitorBaseSetActivity> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public VIotMonitorBaseSetActivity_MembersInjector(Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VIotMonitorBaseSetActivity> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new VIotMonitorBaseSetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VIotMonitorBaseSetActivity instance) {
    // The presenter comes from a fresh get() on every injection; the Provider's scope decides
    // whether it is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
