/*
 * Supplies a NetworkCheckStartFragment with its MonitorPresenter through the dagger
 * MembersInjector contract. The provider is held from the constructor or the static create
 * factory. Each injectMembers call asks the provider for a presenter and passes it to the base
 * fragment's injector, which sets the field.
 */
package com.xm.monitor.mvp.view.fragment;

import com.jf.arms.base.BaseFragment_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkCheckStartFragment_MembersInjector implements MembersInjector<NetworkCheckStartFragment> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public NetworkCheckStartFragment_MembersInjector(Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NetworkCheckStartFragment> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new NetworkCheckStartFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NetworkCheckStartFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
