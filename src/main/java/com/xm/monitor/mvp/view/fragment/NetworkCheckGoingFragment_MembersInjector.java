/*
 * Puts the MonitorPresenter into a NetworkCheckGoingFragment by handing it to the base-fragment
 * injector. The constructor and create only store the provider, and each injectMembers call asks
 * that provider for a presenter.
 */
package com.xm.monitor.mvp.view.fragment;

import com.jf.arms.base.BaseFragment_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkCheckGoingFragment_MembersInjector implements MembersInjector<NetworkCheckGoingFragment> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public NetworkCheckGoingFragment_MembersInjector(Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NetworkCheckGoingFragment> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new NetworkCheckGoingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NetworkCheckGoingFragment instance) {
    // The presenter field sits in BaseFragment, so the base injector sets it.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
