/*
 * Gives QuickFunctionActivity its presenter. The provider is stored at construction, and each
 * injectMembers call hands the presenter it yields to BaseActivity's injector.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.VIotDevPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickFunctionActivity_MembersInjector implements MembersInjector<QuickFunctionActivity> {
  private final Provider<VIotDevPresenter> mPresenterProvider;

  public QuickFunctionActivity_MembersInjector(Provider<VIotDevPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<QuickFunctionActivity> create(
      Provider<VIotDevPresenter> mPresenterProvider) {
    return new QuickFunctionActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(QuickFunctionActivity instance) {
    // Calls get() on every injection, so whether activities share one VIotDevPresenter depends on
    // the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
