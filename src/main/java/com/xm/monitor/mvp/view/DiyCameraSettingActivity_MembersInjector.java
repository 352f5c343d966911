/*
 * Gives a DiyCameraSettingActivity its MonitorPresenter through Dagger member injection. The
 * provider passed to create is read once per injectMembers call, and the presenter it returns is
 * handed to BaseActivity_MembersInjector.injectMPresenter, which performs the assignment.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiyCameraSettingActivity_MembersInjector implements MembersInjector<DiyCameraSettingActivity> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public DiyCameraSettingActivity_MembersInjector(
      Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DiyCameraSettingActivity> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new DiyCameraSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DiyCameraSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
