/*
 * Gives LocalDeviceManagerActivity a HomePresenter by Dagger's MembersInjector contract: the
 * stored provider is queried in injectMembers, and the result is handed to
 * BaseActivity_MembersInjector.injectMPresenter with the target activity.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalDeviceManagerActivity_MembersInjector implements MembersInjector<LocalDeviceManagerActivity> {
  private final Provider<HomePresenter> mPresenterProvider;

  public LocalDeviceManagerActivity_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LocalDeviceManagerActivity> create(
      Provider<HomePresenter> mPresenterProvider) {
    return new LocalDeviceManagerActivity_MembersInjector(mPresenterProvider);
  }

  // Fetches a fresh value from the provider on each call instead of caching it, so instance
  // sharing is governed by the provider's scope, not by this injector.
  @Override
  public void injectMembers(LocalDeviceManagerActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
