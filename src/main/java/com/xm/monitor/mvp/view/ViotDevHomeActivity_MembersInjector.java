/*
 * Sets the device home activity's presenter to a VIotDevPresenter from the provider, using
 * BaseActivity_MembersInjector. The provider is asked for an instance each time injectMembers
 * runs, and what it returns decides whether presenters are shared.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.VIotDevPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ViotDevHomeActivity_MembersInjector
    implements MembersInjector<ViotDevHomeActivity> {
  private final Provider<VIotDevPresenter> mPresenterProvider;

  public ViotDevHomeActivity_MembersInjector(
      Provider<VIotDevPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ViotDevHomeActivity> create(
      Provider<VIotDevPresenter> mPresenterProvider) {
    return new ViotDevHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ViotDevHomeActivity instance) {
    // The instance is requested here, when injection happens, not when the injector is created.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
