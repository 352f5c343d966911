/*
 * Dagger member injection for SingleDoorLockHomeFragment. It keeps a VIotHomePresenter provider
 * and an Unused provider, and each injectMembers call fetches one value from each and hands them,
 * presenter first, to the static injectors of BaseFragment and BaseLazyLoadFragment.
 */
package com.xm.module_home.di.mvp.view.home.fragment;

import com.jf.arms.base.BaseFragment_MembersInjector;
import com.jf.arms.base.BaseLazyLoadFragment_MembersInjector;
import com.jf.arms.base.Unused;
import com.xm.module_home.di.mvp.presenter.home.VIotHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "unused"
})
public final class SingleDoorLockHomeFragment_MembersInjector implements MembersInjector<SingleDoorLockHomeFragment> {
  private final Provider<VIotHomePresenter> mPresenterProvider;

  private final Provider<Unused> mUnusedProvider;

  public SingleDoorLockHomeFragment_MembersInjector(
      Provider<VIotHomePresenter> mPresenterProvider, Provider<Unused> mUnusedProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mUnusedProvider = mUnusedProvider;
  }

  public static MembersInjector<SingleDoorLockHomeFragment> create(
      Provider<VIotHomePresenter> mPresenterProvider, Provider<Unused> mUnusedProvider) {
    return new SingleDoorLockHomeFragment_MembersInjector(mPresenterProvider, mUnusedProvider);
  }

  @Override
  public void injectMembers(SingleDoorLockHomeFragment instance) {
    // A new get() per call; the presenter type here is VIotHomePresenter, not the HomePresenter
    // used by the other home fragment injectors.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseLazyLoadFragment_MembersInjector.injectMUnused(instance, mUnusedProvider.get());
  }
}
