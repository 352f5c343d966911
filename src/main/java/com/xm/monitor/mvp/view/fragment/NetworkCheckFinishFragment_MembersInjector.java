/*
 * Dagger members injector for NetworkCheckFinishFragment: it keeps a provider of MonitorPresenter
 * and, on each injectMembers call, fetches one presenter and hands it to the base fragment's
 * injector, which sets the presenter field.
 */
package com.xm.monitor.mvp.view.fragment;

import com.jf.arms.base.BaseFragment_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkCheckFinishFragment_MembersInjector implements MembersInjector<NetworkCheckFinishFragment> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public NetworkCheckFinishFragment_MembersInjector(Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NetworkCheckFinishFragment> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new NetworkCheckFinishFragment_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(NetworkCheckFinishFragment instance) {
    // Calls get on every injection, so whether fragments share a presenter depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
