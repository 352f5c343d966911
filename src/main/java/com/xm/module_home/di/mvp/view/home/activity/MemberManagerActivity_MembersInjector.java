/*
 * Gives MemberManagerActivity a HomePresenter: the stored provider is queried inside
 * injectMembers, and the presenter it returns is passed with the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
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
public final class MemberManagerActivity_MembersInjector implements MembersInjector<MemberManagerActivity> {
  private final Provider<HomePresenter> mPresenterProvider;

  public MemberManagerActivity_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MemberManagerActivity> create(
      Provider<HomePresenter> mPresenterProvider) {
    return new MemberManagerActivity_MembersInjector(mPresenterProvider);
  }

  // Each call asks the provider again; whether that yields a shared or new presenter is left to
  // the provider's scoping.
  @Override
  public void injectMembers(MemberManagerActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
