/*
 * Supplies the fragment's presenter. It keeps a ScencePresenter provider, and injectMembers takes
 * one instance from that provider and hands it to the base-fragment injector, which stores it in
 * mPresenter; create only wraps the provider.
 */
package com.xm.module_sence.mvp.view.fragment;

import com.jf.arms.base.BaseFragment_MembersInjector;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScenesModeFragment_MembersInjector implements MembersInjector<ScenesModeFragment> {
  private final Provider<ScencePresenter> mPresenterProvider;

  public ScenesModeFragment_MembersInjector(Provider<ScencePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ScenesModeFragment> create(
      Provider<ScencePresenter> mPresenterProvider) {
    return new ScenesModeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ScenesModeFragment instance) {
    // Calls the provider on every injection, so whether the fragment gets a shared or a new
    // presenter depends on how the provider is scoped.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
