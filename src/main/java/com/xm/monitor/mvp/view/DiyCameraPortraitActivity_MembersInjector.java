/*
 * Injects a MonitorVideoPresenter into a DiyCameraPortraitActivity during Dagger member injection.
 * create wraps the presenter provider. injectMembers fetches one presenter per call and delegates
 * the assignment to BaseActivity_MembersInjector.injectMPresenter, so this injector sets nothing
 * on the activity itself.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorVideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiyCameraPortraitActivity_MembersInjector implements MembersInjector<DiyCameraPortraitActivity> {
  private final Provider<MonitorVideoPresenter> mPresenterProvider;

  public DiyCameraPortraitActivity_MembersInjector(
      Provider<MonitorVideoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DiyCameraPortraitActivity> create(
      Provider<MonitorVideoPresenter> mPresenterProvider) {
    return new DiyCameraPortraitActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DiyCameraPortraitActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
