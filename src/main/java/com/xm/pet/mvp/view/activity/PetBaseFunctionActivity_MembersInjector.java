/*
 * Sets the presenter on a PetBaseFunctionActivity: each injectMembers call asks the provider for a
 * PetPresenter and passes it, together with the instance, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.xm.pet.mvp.view.activity;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.pet.mvp.presenter.PetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetBaseFunctionActivity_MembersInjector implements MembersInjector<PetBaseFunctionActivity> {
    private final Provider<PetPresenter> mPresenterProvider;

    public PetBaseFunctionActivity_MembersInjector(Provider<PetPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PetBaseFunctionActivity> create(Provider<PetPresenter> mPresenterProvider) {
        return new PetBaseFunctionActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PetBaseFunctionActivity instance) {
        // The provider is asked for a presenter on every injection, not once when the injector is
        // built.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
