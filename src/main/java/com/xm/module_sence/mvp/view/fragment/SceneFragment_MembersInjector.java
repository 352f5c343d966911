/*
 * Supplies a SceneFragment with its presenter: create wraps a ScencePresenter provider, and each
 * injectMembers call takes a value from that provider and passes it to the base fragment's
 * presenter injection.
 */
package com.xm.module_sence.mvp.view.fragment;

import com.jf.arms.base.BaseFragment_MembersInjector;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneFragment_MembersInjector
    implements MembersInjector<SceneFragment> {
  /**
   * Kept for the injector's lifetime and queried once per injectMembers call.
   */
  private final Provider<ScencePresenter> mPresenterProvider;

  public SceneFragment_MembersInjector(Provider<ScencePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SceneFragment> create(
      Provider<ScencePresenter> mPresenterProvider) {
    return new SceneFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SceneFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
