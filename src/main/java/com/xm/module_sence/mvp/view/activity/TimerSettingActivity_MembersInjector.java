/*
 * Gives a TimerSettingActivity its presenter. The constructor, or create, keeps a Provider.
 */
package com.xm.module_sence.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimerSettingActivity_MembersInjector implements MembersInjector<TimerSettingActivity> {
  private final Provider<ScencePresenter> mPresenterProvider;

  public TimerSettingActivity_MembersInjector(Provider<ScencePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TimerSettingActivity> create(
      Provider<ScencePresenter> mPresenterProvider) {
    return new TimerSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TimerSettingActivity instance) {
    // Each call takes a presenter from the provider and passes it to the base activity's injector,
    // which stores it in the activity's mPresenter field.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
