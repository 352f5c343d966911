/*
 * Injects SenseAddActivity's presenter. Each injectMembers call takes a ScencePresenter from the
 * provider given to the constructor or to create, and hands it to
 * BaseActivity_MembersInjector.injectMPresenter for that instance.
 */
package com.xm.module_sence.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SenseAddActivity_MembersInjector implements MembersInjector<SenseAddActivity> {
  private final Provider<ScencePresenter> mPresenterProvider;

  public SenseAddActivity_MembersInjector(Provider<ScencePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SenseAddActivity> create(
      Provider<ScencePresenter> mPresenterProvider) {
    return new SenseAddActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SenseAddActivity instance) {
    // The provider is queried on every injection, so whether instances are shared depends on the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
