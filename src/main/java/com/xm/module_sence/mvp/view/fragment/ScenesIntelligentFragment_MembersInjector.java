/*
 * Supplies a ScenesIntelligentFragment with its presenter: create wraps a ScencePresenter
 * provider, and each injectMembers call takes one value from it and sets it on the fragment
 * through the base fragment's injection helper.
 */
package com.xm.module_sence.mvp.view.fragment;

import com.jf.arms.base.BaseFragment_MembersInjector;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScenesIntelligentFragment_MembersInjector
    implements MembersInjector<ScenesIntelligentFragment> {
  private final Provider<ScencePresenter> mPresenterProvider;

  public ScenesIntelligentFragment_MembersInjector(Provider<ScencePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ScenesIntelligentFragment> create(
      Provider<ScencePresenter> mPresenterProvider) {
    return new ScenesIntelligentFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ScenesIntelligentFragment instance) {
    // The provider is asked on every call, so injecting the same fragment twice replaces its
    // presenter with the provider's current value.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
