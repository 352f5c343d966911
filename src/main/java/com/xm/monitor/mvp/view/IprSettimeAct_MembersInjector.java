/*
 * Dagger members injector for IprSettimeAct: it holds a MonitorPresenter provider and, when
 * injectMembers runs, takes one presenter from it and sets it through the base activity's
 * injector.
 */
package com.xm.monitor.mvp.view;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IprSettimeAct_MembersInjector implements MembersInjector<IprSettimeAct> {
    private final Provider<MonitorPresenter> mPresenterProvider;

    public IprSettimeAct_MembersInjector(Provider<MonitorPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<IprSettimeAct> create(Provider<MonitorPresenter> mPresenterProvider) {
        return new IprSettimeAct_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(IprSettimeAct instance) {
        // get() is called once per injection, so whether instances share a presenter depends on
        // the provider.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
