/*
 * Gives FamilySelectorActivity its HomePresenter through Dagger's MembersInjector contract: the
 * provider is kept from construction, and each injectMembers call takes a presenter from it and
 * passes it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FamilySelectorActivity_MembersInjector implements MembersInjector<FamilySelectorActivity> {
  private final Provider<HomePresenter> mPresenterProvider;

  public FamilySelectorActivity_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FamilySelectorActivity> create(
      Provider<HomePresenter> mPresenterProvider) {
    return new FamilySelectorActivity_MembersInjector(mPresenterProvider);
  }

  // Calls get() on every injection without caching, so whether activities share one presenter
  // depends on how the provider is scoped.
  @Override
  public void injectMembers(FamilySelectorActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
