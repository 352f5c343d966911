/*
 * Supplies NetworkCheckActivity with its presenter for Dagger. create wraps a Provider, and each
 * injectMembers call fetches a value from that provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter to set the activity's presenter.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class NetworkCheckActivity_MembersInjector
    implements MembersInjector<NetworkCheckActivity> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public NetworkCheckActivity_MembersInjector(
      Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NetworkCheckActivity> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new NetworkCheckActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NetworkCheckActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
