/*
 * Dagger members injector for the add-feed-time screen. It follows the same pattern as the other
 * activity injectors: create wraps a PetPresenter provider, and injectMembers pulls one presenter
 * and passes it to the base-activity helper.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetFeedTimeAddedActivity_MembersInjector
    implements MembersInjector<PetFeedTimeAddedActivity> {
  private final Provider<PetPresenter> mPresenterProvider;

  public PetFeedTimeAddedActivity_MembersInjector(Provider<PetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetFeedTimeAddedActivity> create(
      Provider<PetPresenter> mPresenterProvider) {
    return new PetFeedTimeAddedActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetFeedTimeAddedActivity instance) {
    // The provider is queried here and not in the constructor, so each injected activity gets
    // whatever the binding yields at injection time.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
