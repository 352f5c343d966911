/*
 * Gives HomeAddDeviceActivity a HomePresenter: the provider passed at construction is kept, and
 * each injectMembers call draws one presenter from it and hands it to
 * BaseActivity_MembersInjector.injectMPresenter.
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
public final class HomeAddDeviceActivity_MembersInjector implements MembersInjector<HomeAddDeviceActivity> {
  private final Provider<HomePresenter> mPresenterProvider;

  public HomeAddDeviceActivity_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeAddDeviceActivity> create(
      Provider<HomePresenter> mPresenterProvider) {
    return new HomeAddDeviceActivity_MembersInjector(mPresenterProvider);
  }

  // The provider is asked anew on each call, so injecting the same activity twice may pass a
  // different presenter, depending on the provider's scope.
  @Override
  public void injectMembers(HomeAddDeviceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
