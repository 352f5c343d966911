/*
 * Supplies the MonitorPresenter for an H5UpgradeActivity during Dagger member injection. Each
 * injectMembers call takes a presenter from the stored provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter. This class adds no assignment of its own.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class H5UpgradeActivity_MembersInjector implements MembersInjector<H5UpgradeActivity> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public H5UpgradeActivity_MembersInjector(Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<H5UpgradeActivity> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new H5UpgradeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(H5UpgradeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
