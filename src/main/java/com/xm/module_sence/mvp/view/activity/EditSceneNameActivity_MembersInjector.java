/*
 * Dagger members injector for EditSceneNameActivity. injectMembers takes a fresh ScencePresenter
 * from the provider and hands it to the BaseActivity injector, which stores it as the activity's
 * mPresenter.
 */
package com.xm.module_sence.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditSceneNameActivity_MembersInjector
    implements MembersInjector<EditSceneNameActivity> {
  /**
   * Source of the presenter. It is queried once per injectMembers call.
   */
  private final Provider<ScencePresenter> mPresenterProvider;

  public EditSceneNameActivity_MembersInjector(Provider<ScencePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that the generated component uses to build this injector.
   */
  public static MembersInjector<EditSceneNameActivity> create(
      Provider<ScencePresenter> mPresenterProvider) {
    return new EditSceneNameActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EditSceneNameActivity instance) {
    // Presenter injection is delegated to BaseActivity's injector, because mPresenter is declared
    // in the base class.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
