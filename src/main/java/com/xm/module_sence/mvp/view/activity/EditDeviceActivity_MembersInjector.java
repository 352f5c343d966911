/*
 * Sets mPresenter on an EditDeviceActivity through BaseActivity_MembersInjector. It takes the
 * presenter from the provider given to the constructor or to create.
 */
package com.xm.module_sence.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDeviceActivity_MembersInjector
    implements MembersInjector<EditDeviceActivity> {
  private final Provider<ScencePresenter> mPresenterProvider;

  public EditDeviceActivity_MembersInjector(Provider<ScencePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditDeviceActivity> create(
      Provider<ScencePresenter> mPresenterProvider) {
    return new EditDeviceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EditDeviceActivity instance) {
    // Each call asks the provider for a presenter; whether that is a new or a shared instance
    // depends on the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
