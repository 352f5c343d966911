/*
 * Dagger member injection for HomeRoomDeviceFragment, built from a HomePresenter provider and an
 * Unused provider. Each injectMembers call takes one value from each provider and passes them to
 * the static injectors of the two base classes, the presenter first and the Unused value second.
 */
package com.xm.module_home.di.mvp.view.home.fragment;

import com.jf.arms.base.BaseFragment_MembersInjector;
import com.jf.arms.base.BaseLazyLoadFragment_MembersInjector;
import com.jf.arms.base.Unused;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "unused"
})
public final class HomeRoomDeviceFragment_MembersInjector implements MembersInjector<HomeRoomDeviceFragment> {
  private final Provider<HomePresenter> mPresenterProvider;

  private final Provider<Unused> mUnusedProvider;

  public HomeRoomDeviceFragment_MembersInjector(Provider<HomePresenter> mPresenterProvider,
      Provider<Unused> mUnusedProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mUnusedProvider = mUnusedProvider;
  }

  public static MembersInjector<HomeRoomDeviceFragment> create(
      Provider<HomePresenter> mPresenterProvider, Provider<Unused> mUnusedProvider) {
    return new HomeRoomDeviceFragment_MembersInjector(mPresenterProvider, mUnusedProvider);
  }

  @Override
  public void injectMembers(HomeRoomDeviceFragment instance) {
    // Each get() is made per call; whether a new presenter or Unused instance results is up to the
    // providers handed to create.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseLazyLoadFragment_MembersInjector.injectMUnused(instance, mUnusedProvider.get());
  }
}
