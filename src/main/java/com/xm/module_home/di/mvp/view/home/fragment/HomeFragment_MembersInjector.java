/*
 * Dagger member injection for HomeFragment: the provider given to create or the constructor is
 * kept, and every injectMembers call asks it for a HomePresenter and hands that to
 * BaseFragment_MembersInjector.injectMPresenter for the given fragment.
 */
package com.xm.module_home.di.mvp.view.home.fragment;

import com.jf.arms.base.BaseFragment_MembersInjector;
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
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> mPresenterProvider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomePresenter> mPresenterProvider) {
    return new HomeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // get() runs once per injection, so two fragments share a presenter only if the provider
    // returns the same one.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
