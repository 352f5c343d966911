/*
 * Dagger members injector for IconChooseActivity. On each injection it takes a ScencePresenter
 * from the provider and stores it through BaseActivity's injector, where it becomes mPresenter.
 */
package com.xm.module_sence.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IconChooseActivity_MembersInjector
    implements MembersInjector<IconChooseActivity> {
  private final Provider<ScencePresenter> mPresenterProvider;

  public IconChooseActivity_MembersInjector(Provider<ScencePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IconChooseActivity> create(
      Provider<ScencePresenter> mPresenterProvider) {
    return new IconChooseActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IconChooseActivity instance) {
    // Delegates to the base class injector, since mPresenter is declared in BaseActivity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
