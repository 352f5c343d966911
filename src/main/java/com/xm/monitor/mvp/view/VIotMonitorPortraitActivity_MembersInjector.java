/*
 * Injects the presenter into VIotMonitorPortraitActivity. It holds a Provider of
 * MonitorVideoPresenter, and each injectMembers call takes one instance and stores it in the
 * activity's presenter field through BaseActivity_MembersInjector.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorVideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VIotMonitorPortraitActivity_MembersInjector implements MembersInjector<VIotMonitorPortraitActivity> {
  private final Provider<MonitorVideoPresenter> mPresenterProvider;

  public VIotMonitorPortraitActivity_MembersInjector(
      Provider<MonitorVideoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VIotMonitorPortraitActivity> create(
      Provider<MonitorVideoPresenter> mPresenterProvider) {
    return new VIotMonitorPortraitActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VIotMonitorPortraitActivity instance) {
    // One get() call per injection; whether this returns a shared presenter is decided by the
    // provider's binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
